package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * A device whose data points report a fault, with the text that describes it.
 */
public class DpAbnormalBean {
    private String devId;
    private String info;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
