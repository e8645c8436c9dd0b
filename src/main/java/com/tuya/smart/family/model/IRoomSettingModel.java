package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a home's devices into those in a room and the rest, moves them, and removes the room.
 */
public interface IRoomSettingModel {
    /**
     * allDevices is every device of the home; the model splits it for this room.
     */
    void queryRoomDevices(RoomBean room, long roomId, ArrayList<DeviceBean> allDevices);

    /**
     * Both lists are sent together, so a device moved out is saved as well.
     */
    void saveDevices(long roomId, List<DeviceBean> inRoom, List<DeviceBean> outRoom);

    void deleteRoom(RoomBean room);
}
