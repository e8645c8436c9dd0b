/*
 * Holds the display data of one home page entry: id, title, icon, room, category, a sort key,
 * flags for group, shared, favorite, online and updating, a Bluetooth badge state, a free tag and
 * the source DeviceBean. FamilyHomeDataManager.updateDevices builds one per device of the current
 * home through the setters. Fields it leaves unset keep the defaults declared here.
 */
package com.tuya.smart.homepage.view.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * One device or group of the home as the home page lists it; tag holds a screen's own state.
 */
public class HomeItemUIBean {
    private String id = "";
    private String title;
    private String iconUrl;
    private String roomBelong;
    private String category;
    /**
     * Sort key for the home page. FamilyHomeDataManager copies it from the device's
     * homeDisplayOrder, widened from int to long.
     */
    private long clientSortId;
    private boolean group;
    private boolean shared;
    private boolean favorite;
    /**
     * Starts true, so an item counts as online until set otherwise. FamilyHomeDataManager sets it
     * from isOnline != false, so a device whose online flag is null also stays online.
     */
    private boolean online = true;
    private boolean updating;
    /**
     * Starts as INVISIBLE, so an item shows no Bluetooth badge by default.
     */
    private BleOnlineStatus bleOnlineStatus = BleOnlineStatus.INVISIBLE;
    /**
     * Untyped slot for one screen's own state. Whoever reads it must cast it back to the type it
     * stored.
     */
    private Object tag;
    private DeviceBean deviceBean;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getRoomBelong() { return roomBelong; }
    public void setRoomBelong(String roomBelong) { this.roomBelong = roomBelong; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public long getClientSortId() { return clientSortId; }
    public void setClientSortId(long clientSortId) { this.clientSortId = clientSortId; }
    public boolean isGroup() { return group; }
    public void setGroup(boolean group) { this.group = group; }
    public boolean isShared() { return shared; }
    public void setShared(boolean shared) { this.shared = shared; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public boolean isUpdating() { return updating; }
    public BleOnlineStatus getBleOnlineStatus() { return bleOnlineStatus; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public DeviceBean getDeviceBean() { return deviceBean; }
    public void setDeviceBean(DeviceBean deviceBean) { this.deviceBean = deviceBean; }
}
