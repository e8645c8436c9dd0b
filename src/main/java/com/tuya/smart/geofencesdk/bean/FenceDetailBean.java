/*
 * Plain data holder with an int enable field, a home id kept as a String and a nested
 * FenceMessageBean; its accessors only read and write those fields.
 */
package com.tuya.smart.geofencesdk.bean;

public class FenceDetailBean {

    private int enable;
    private String homeId;
    private FenceMessageBean data;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public FenceMessageBean getData() {
        return data;
    }

    public void setData(FenceMessageBean data) {
        this.data = data;
    }
}
