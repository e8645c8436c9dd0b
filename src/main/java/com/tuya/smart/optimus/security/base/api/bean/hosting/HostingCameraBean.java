/*
 * Describes one hosted device by its id, an int state and whether it is a camera. The fields start
 * as null, 0 and false until their setters run.
 */
package com.tuya.smart.optimus.security.base.api.bean.hosting;

public class HostingCameraBean {
    private String deviceId;
    private int state;
    private boolean isCamera;

    public String getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIsCamera(boolean camera) {
        this.isCamera = camera;
    }
}
