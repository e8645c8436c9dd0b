package com.tuya.smart.family.view;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

/**
 * The rooms a member may use, to pick from and save.
 */
public interface IRoomPickView {
    /**
     * Fills the picker with the rooms loaded for the member.
     */
    void showRoomList(List<RoomAuthBean> rooms);

    void loadRoomFail(String error, String errorCode);

    /**
     * Hands back the rooms as they were saved.
     */
    void saveRoomAuthSuc(List<RoomAuthBean> rooms);

    void saveRoomAuthFail(String error, String errorCode);
}
