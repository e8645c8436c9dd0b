/*
 * Represents a device the message filter can pick, as item type 2 under its ProductBean header,
 * with a select flag holding the pick.
 */
package com.tuya.smart.msgcenter.bean;

import com.tuya.security.base.adapter.entity.MultiItemEntity;

/**
 * A device the message filter can pick (type 2), listed under its product.
 */
public class DeviceBean implements MultiItemEntity {
    private String devId;
    private String devName;
    private boolean select;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getDevName() { return devName; }
    public void setDevName(String devName) { this.devName = devName; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    @Override
    public int getItemType() {
        // Type 2 tells it apart from the ProductBean header, which is type 1.
        return 2;
    }
}
