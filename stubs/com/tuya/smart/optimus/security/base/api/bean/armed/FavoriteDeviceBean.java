// Stand-in for the security SDK's favourite-device bean.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class FavoriteDeviceBean {
    private String deviceId;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
