package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

/**
 * Adds a member to a home by account and loads the home's name.
 */
public interface ILinkAccountModel extends IRightSettingModel {
    /**
     * homeId is a boxed Long, unlike every other id here.
     */
    void linkAccount(Long homeId, long roomId, String account, String countryCode, int country, List<RoomAuthBean> roomAuths, List<String> selectedRooms);

    void loadFamilyName(long homeId);
}
