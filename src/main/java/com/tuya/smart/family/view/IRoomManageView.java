package com.tuya.smart.family.view;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

/**
 * The room list of a home and the results of renaming and ordering its rooms.
 */
public interface IRoomManageView {
    void updateRoomList(List<RoomBean> rooms);

    void sortRoomSuc();

    void sortRoomFail(String error, String errorCode);

    void updateRoomSuc();

    void updateRoomFail(String error, String errorCode);

    void operateRoomFail(String error, String errorCode);

    /**
     * This hands back the saved list to draw directly, while sortRoomSuc triggers a reload.
     */
    void saveRoomSuc(List<RoomBean> rooms);
}
