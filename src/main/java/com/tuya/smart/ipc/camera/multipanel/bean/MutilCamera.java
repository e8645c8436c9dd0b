package com.tuya.smart.ipc.camera.multipanel.bean;

/**
 * A camera shown in the multi-camera page: its device, whether its tile has the focus and whether
 * it sleeps.
 */
public class MutilCamera {
    /**
     * Fixed for the object's life; focus and sleep change.
     */
    private final String devId;
    private boolean focused;
    /**
     * Read by MultiCameraVideoView to dim the tile.
     */
    private boolean sleep;

    public MutilCamera(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }
}
