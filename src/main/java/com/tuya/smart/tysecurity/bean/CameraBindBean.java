package com.tuya.smart.tysecurity.bean;

/**
 * A camera and whether it is bound for video verification.
 */
public class CameraBindBean {
    private String devId;
    private String name;
    /**
     * Kept as an int; it reads 0 when absent.
     */
    private int isBind;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIsBind() { return isBind; }
    public void setIsBind(int isBind) { this.isBind = isBind; }
}
