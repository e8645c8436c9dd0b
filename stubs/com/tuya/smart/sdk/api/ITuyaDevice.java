// Stand-in for the device SDK's handle of one device; removal is logged in TuyaHomeSdk.deviceActions.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ITuyaDevice {
    private final String devId;

    public ITuyaDevice(String devId) {
        this.devId = devId;
    }

    public void removeDevice(IResultCallback callback) {
        TuyaHomeSdk.deviceActions.add("removeDevice " + devId);
        callback.onSuccess();
    }
}
