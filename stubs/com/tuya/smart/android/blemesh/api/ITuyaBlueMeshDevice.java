// Stand-in for the mesh SDK's handle of a mesh; sub-device removal is logged in TuyaHomeSdk.deviceActions.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class ITuyaBlueMeshDevice {
    private final String meshId;

    public ITuyaBlueMeshDevice(String meshId) {
        this.meshId = meshId;
    }

    public void removeMeshSubDev(String devId, IResultCallback callback) {
        TuyaHomeSdk.deviceActions.add("removeMeshSubDev " + meshId + " " + devId);
        callback.onSuccess();
    }
}
