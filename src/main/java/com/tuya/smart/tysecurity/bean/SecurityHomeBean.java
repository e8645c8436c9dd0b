/*
 * Holds a home's security settings: the home, dealer and channel ids as strings, and mode,
 * fenceStatus, biz and mcState as primitive ints. Each member has only a getter and setter with no
 * checks. No int field is given a meaning here, so any value is accepted and an unset field reads
 * 0.
 */
package com.tuya.smart.tysecurity.bean;

public class SecurityHomeBean {

    private String homeId;
    private String dealerId;
    private String channelId;
    private int mode;
    private int fenceStatus;
    private int biz;
    private int mcState;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFenceStatus() {
        return fenceStatus;
    }

    public void setFenceStatus(int fenceStatus) {
        this.fenceStatus = fenceStatus;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public int getMcState() {
        return mcState;
    }

    public void setMcState(int mcState) {
        this.mcState = mcState;
    }
}
