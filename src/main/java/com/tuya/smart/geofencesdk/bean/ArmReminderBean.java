/*
 * Plain holder for one arm reminder, read and written only through its getters and setters.
 */
package com.tuya.smart.geofencesdk.bean;

/**
 * An arm reminder: type 2 away, 1 stay; enable 1 on; checkTime "HH:mm".
 */
public class ArmReminderBean {

    /**
     * A boxed Integer, so it can be null when no value was set, unlike type, which defaults to 0.
     */
    private Integer enable;
    private int type;
    private String checkTime;

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
}
