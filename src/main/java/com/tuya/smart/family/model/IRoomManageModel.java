package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

/**
 * Loads a home's rooms, renames one and saves their order.
 */
public interface IRoomManageModel {
    void loadRooms(long homeId);

    void updateRoom(long homeId, RoomBean room);

    /**
     * This takes the full list in its new order, not just the moved room.
     */
    void saveRooms(long homeId, List<RoomBean> rooms);

    FamilyBean getFamily();
}
