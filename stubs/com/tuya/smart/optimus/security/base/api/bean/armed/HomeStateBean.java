// Stand-in for the security SDK's bean of one gateway's arm state.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class HomeStateBean {
    private String deviceId;
    private String state;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
}
