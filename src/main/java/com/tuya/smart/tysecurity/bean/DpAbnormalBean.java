/*
 * Pairs a device id with its abnormal-event info, which is kept as a raw string; any parsing of
 * that text into events happens outside this class.
 */
package com.tuya.smart.tysecurity.bean;

public class DpAbnormalBean {

    /**
     * info : [{"event":"lowerbattery_alarm","time":1629116351079}]
     */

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
