// Stand-in for the vendor SDK's base entry: the application it was started with.
package com.tuya.smart.android.base;

import android.app.Application;

import unnamed.MicroContext;

public final class TuyaSmartSdk {

    private TuyaSmartSdk() {
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
