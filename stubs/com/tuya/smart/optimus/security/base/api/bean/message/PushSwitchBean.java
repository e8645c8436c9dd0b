// Stand-in for the security SDK's push switch of a notification config: its name, order, type, on/off value and do-not-disturb periods.
package com.tuya.smart.optimus.security.base.api.bean.message;

public class PushSwitchBean {
    private String name;
    private int sortOrder;
    private int type;
    private int value;
    private java.util.List<DisturbTimeBean> disturbList = new java.util.ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public java.util.List<DisturbTimeBean> getDisturbList() { return disturbList; }
    public void setDisturbList(java.util.List<DisturbTimeBean> disturbList) { this.disturbList = disturbList; }
}
