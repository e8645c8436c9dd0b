// Stand-in for the vendor home SDK's sort entry for one device or group.
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInHomeBean {
    private String bizId;
    private int bizType;

    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public int getBizType() { return bizType; }
    public void setBizType(int bizType) { this.bizType = bizType; }
}
