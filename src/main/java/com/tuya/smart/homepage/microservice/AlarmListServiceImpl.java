/*
 * Forwards alarm-list events to a single registered listener: each notify method calls the
 * matching callback if a listener is set and does nothing otherwise. setListener replaces any
 * earlier listener. onDestroy clears it after the superclass teardown, so notifications after
 * destroy are dropped.
 */
package com.tuya.smart.homepage.microservice;

import com.tuya.smart.homepage.repository.api.AbsAlarmListService;
import com.tuya.smart.homepage.repository.api.AlarmListServiceListener;
import com.tuya.smart.homepage.repository.api.bean.AbnormalDeviceBean;

import java.util.ArrayList;

public class AlarmListServiceImpl extends AbsAlarmListService {
    /**
     * Holds one listener at a time; setting null stops delivery.
     */
    private AlarmListServiceListener listener = null;

    @Override
    public void setListener(AlarmListServiceListener listener) {
        this.listener = listener;

    }

    public void notifyAbnormalDevices(ArrayList<AbnormalDeviceBean> abnsormalDevices) {
        if (listener != null)
            listener.onAbnormalDevices(abnsormalDevices);
    }

    public void notifyDeviceStatus(String deviceId, boolean online) {
        if (listener != null)
            listener.onDeviceStatus(deviceId, online);
    }

    public void notifyDataRefreshed() {
        if (listener != null)
            listener.onDataRefreshed();
    }

    public void notifyDataLoaded() {
        if (listener != null)
            listener.onDataLoaded();
    }

    public void notifyMessageChanged(String devId, String cameraMessage) {
        if (listener != null)
            listener.onMessageChanged(devId, cameraMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
