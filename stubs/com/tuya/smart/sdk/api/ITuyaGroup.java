// Stand-in for the device SDK's handle of one group; dismissal is logged in TuyaHomeSdk.deviceActions.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ITuyaGroup {
    private final long groupId;

    public ITuyaGroup(long groupId) {
        this.groupId = groupId;
    }

    /**
     * This stub succeeds at once and never calls onError; the device SDK dismisses the group over
     * the network and reports later.
     */
    public void dismissGroup(IResultCallback callback) {
        TuyaHomeSdk.deviceActions.add("dismissGroup " + groupId);
        callback.onSuccess();
    }
}
