// Stand-in for the security SDK's push switch of a notification config: its name, order, type and on/off value.
package com.tuya.smart.optimus.security.base.api.bean.message;

public class PushSwitchBean {
    private String name;
    private int sortOrder;
    private int type;
    private int value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
