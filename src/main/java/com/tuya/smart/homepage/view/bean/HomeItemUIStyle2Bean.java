/*
 * A home list item carrying a list of room UI beans, stored and returned as given with no copy or
 * null check.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.List;

/**
 * 包含房间UI列表的首页条目vo类
 */
public class HomeItemUIStyle2Bean implements IHomeUIItem {
    private List<RoomUIBean> mRoomUIBeans;

    public List<RoomUIBean> getRoomUIBeans() {
        return mRoomUIBeans;
    }

    public void setRoomUIBeans(List<RoomUIBean> roomUIBeans) {
        this.mRoomUIBeans = roomUIBeans;
    }
}
