// Stand-in for the device SDK's handle of one device; removal is logged in TuyaHomeSdk.deviceActions, listeners kept in TuyaHomeSdk.devListeners.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ITuyaDevice {
    private final String devId;

    public ITuyaDevice(String devId) {
        this.devId = devId;
    }

    /**
     * This stub succeeds at once and never calls onError; the device SDK removes the device over
     * the network and reports later.
     */
    public void removeDevice(IResultCallback callback) {
        TuyaHomeSdk.deviceActions.add("removeDevice " + devId);
        callback.onSuccess();
    }

    public void registerDevListener(IDevListener listener) {
        TuyaHomeSdk.devListeners.computeIfAbsent(devId, id -> new java.util.ArrayList<>()).add(listener);
    }

    public void unRegisterDevListener() {
        TuyaHomeSdk.devListeners.remove(devId);
    }
}
