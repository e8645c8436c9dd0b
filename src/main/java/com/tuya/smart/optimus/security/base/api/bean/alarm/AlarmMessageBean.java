/*
 * Holds an open alarm of the home: its type code, a type description, its creation time and the
 * ids of the devices involved.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

import java.util.List;

/**
 * An open alarm of the home.
 */
public class AlarmMessageBean {
    private String type;
    private String typeDesc;
    private long gmtCreate;
    /**
     * Stays null until set, so readers need to handle a missing list.
     */
    private List<String> deviceIds;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeDesc() { return typeDesc; }
    public void setTypeDesc(String typeDesc) { this.typeDesc = typeDesc; }
    public long getGmtCreate() { return gmtCreate; }
    public void setGmtCreate(long gmtCreate) { this.gmtCreate = gmtCreate; }
    public List<String> getDeviceIds() { return deviceIds; }
    public void setDeviceIds(List<String> deviceIds) { this.deviceIds = deviceIds; }
}
