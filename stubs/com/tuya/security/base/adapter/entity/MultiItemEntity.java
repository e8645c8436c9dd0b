// Stand-in for the UI kit's list adapter: an item that names its view type.
package com.tuya.security.base.adapter.entity;

public interface MultiItemEntity {
    int getItemType();
}
