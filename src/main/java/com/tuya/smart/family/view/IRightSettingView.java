package com.tuya.smart.family.view;

import android.content.Context;

/**
 * A screen that shows a member's rights: how many rooms and scenes the member may use.
 */
public interface IRightSettingView {
    /**
     * In the add-member screen, auth alone decides whether room rights can be opened.
     */
    void showRightSettingDialog(Context context, long homeId, long memberId, int country, int roomCount, boolean auth, boolean isOwner);

    void getRoomAuthSuc(int roomCount);

    void getRoomAuthFail(String error, String errorCode);

    void getSceneAuthSuc(int sceneCount);

    void getSceneAuthFail(String error, String errorCode);
}
