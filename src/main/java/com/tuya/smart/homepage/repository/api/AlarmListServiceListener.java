package com.tuya.smart.homepage.repository.api;

import com.tuya.smart.homepage.repository.api.bean.AbnormalDeviceBean;

import java.util.ArrayList;

/**
 * Told by the alarm-list service of the home's abnormal devices and device changes.
 */
public interface AlarmListServiceListener {
    void onAbnormalDevices(ArrayList<AbnormalDeviceBean> abnormalDevices);

    /**
     * Reports one device going online or offline.
     */
    void onDeviceStatus(String deviceId, boolean online);

    void onDataRefreshed();

    void onDataLoaded();

    void onMessageChanged(String devId, String cameraMessage);
}
