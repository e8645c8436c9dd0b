/*
 * Represents a product header of item type 1 at level 0, holding its DeviceBean entries as
 * expandable children.
 */
package com.tuya.smart.msgcenter.bean;

import com.tuya.security.base.adapter.entity.AbstractExpandableItem;
import com.tuya.security.base.adapter.entity.MultiItemEntity;

/**
 * A product header (type 1) holding its devices.
 */
public class ProductBean extends AbstractExpandableItem<DeviceBean> implements MultiItemEntity {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 0 places the product at the top of the tree, with its devices below.
        return 0;
    }
}
