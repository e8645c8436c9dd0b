package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

/**
 * Loads a home's rooms to pick from and saves the rooms a member may use.
 */
public interface IRoomPickModel {
    /**
     * previousRoomId is 0 when the caller sends no "roomId" extra.
     */
    void loadRoomList(long homeId, long previousRoomId);

    void saveRoomAuth(long homeId, long memberId, List<RoomAuthBean> rooms);
}
