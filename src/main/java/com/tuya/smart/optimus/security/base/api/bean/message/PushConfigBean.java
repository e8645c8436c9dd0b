/*
 * Holds one notification setting and its switch list through plain accessors.
 */
package com.tuya.smart.optimus.security.base.api.bean.message;

/**
 * One notification switch setting as the cloud lists it.
 */
public class PushConfigBean {
    private String bizKey;
    private boolean isDefault;
    private String name;
    /**
     * Starts as an empty list, so getSwitchList returns a list even when no switches were set;
     * setSwitchList replaces it with whatever is passed, null included.
     */
    private java.util.List<PushSwitchBean> switchList = new java.util.ArrayList<>();

    public String getBizKey() { return bizKey; }
    public void setBizKey(String bizKey) { this.bizKey = bizKey; }
    public boolean isIsDefault() { return isDefault; }
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public java.util.List<PushSwitchBean> getSwitchList() { return switchList; }
    public void setSwitchList(java.util.List<PushSwitchBean> switchList) { this.switchList = switchList; }
}
