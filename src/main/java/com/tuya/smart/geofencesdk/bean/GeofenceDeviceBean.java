package com.tuya.smart.geofencesdk.bean;

/**
 * One of the user's phones; active 1 marks the phone whose location the fence follows.
 */
public class GeofenceDeviceBean {

    private String name;
    private String uuid;
    /**
     * A plain int, so an unset value reads as 0, which is not the followed phone.
     */
    private int active;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }
}
