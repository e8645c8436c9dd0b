// Stand-in for the mesh SDK's handle of a mesh group; dismissal is logged in TuyaHomeSdk.deviceActions.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class ITuyaBlueMeshGroup {
    private final String kind;
    private final long groupId;

    public ITuyaBlueMeshGroup(String kind, long groupId) {
        this.kind = kind;
        this.groupId = groupId;
    }

    public void dismissGroup(IResultCallback callback) {
        TuyaHomeSdk.deviceActions.add("dismiss" + kind + "Group " + groupId);
        callback.onSuccess();
    }
}
