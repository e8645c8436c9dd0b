package com.tuya.smart.family.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One room's settings: the devices in and out of it, and the results of saving or removing it.
 */
public interface IRoomSettingView {
    /**
     * Both lists come together: the devices in this room and those outside it.
     */
    void updateDevices(List<DeviceBean> inRoom, List<DeviceBean> outRoom);

    void saveDevicesSuc();

    void deleteRoomSuc();

    void deleteRoomFail(String error);
}
