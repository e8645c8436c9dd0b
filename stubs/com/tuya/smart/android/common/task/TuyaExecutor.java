// Stand-in for the vendor SDK's shared background executor.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TuyaExecutor {

    private static final TuyaExecutor INSTANCE = new TuyaExecutor();
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
