// Stand-in for the security SDK's common API (server time, upload token), implemented by the project's TimeSyncManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.common.ImageTokenBean;

public interface ITuyaSecurityBase {
    void syncServerTime();

    void syncServerTime(ITuyaResultCallback<Long> result);

    long getSyncedServerTime();

    long getDiffTimeClientAndServer();

    void getToken(ITuyaResultCallback<ImageTokenBean> callback);

    void uploadConfirm(String imageRemotePath, String bizCode, ITuyaResultCallback<String> callback);
}
