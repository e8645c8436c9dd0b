package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * The home's monitoring-service state; 2 is on.
 */
public class MonitorServiceStateBean {
    /**
     * This is a primitive int, so a missing state reads as 0, which is not on.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
