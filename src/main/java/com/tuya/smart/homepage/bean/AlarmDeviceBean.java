/*
 * Pairs a family id with the list of devices for it, as a mutable holder that keeps the list it is
 * given as the same reference.
 */
package com.tuya.smart.homepage.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class AlarmDeviceBean {
    private long curFamilyId;
    /**
     * May be null; neither the constructor nor the setter checks it.
     */
    private List<DeviceBean> deviceList;

    public AlarmDeviceBean(long curFamilyId, List<DeviceBean> deviceList) {
        this.curFamilyId = curFamilyId;
        this.deviceList = deviceList;
    }

    public long getCurFamilyId() {
        return curFamilyId;
    }

    public void setCurFamilyId(long curFamilyId) {
        this.curFamilyId = curFamilyId;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
