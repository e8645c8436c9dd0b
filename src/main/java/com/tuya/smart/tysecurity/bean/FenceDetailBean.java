/*
 * Describes one stored geofence for a home: an enable flag, a fence id, a home id, creation and
 * modification times, and the fence payload held as a FenceMessageBean. All members are plain
 * fields with accessors, and data holds the same object reference that was passed to setData.
 */
package com.tuya.smart.tysecurity.bean;

import com.tuya.smart.geofencesdk.bean.FenceMessageBean;

public class FenceDetailBean {

    /**
     * enable is an int flag, not a boolean; this class does not interpret its values.
     */
    private int enable;
    private String fenceId;
    /**
     * gmtCreate and gmtModified are raw longs that read 0 until they are set.
     */
    private long gmtCreate;
    private long gmtModified;
    private String homeId;
    private FenceMessageBean data;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public FenceMessageBean getData() {
        return data;
    }

    public void setData(FenceMessageBean data) {
        this.data = data;
    }
}
