// Stand-in for the vendor home SDK's cache of homes and devices; a test or run fills it with putHome.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ITuyaHomeDataManager {

    /**
     * Data enters this cache only through the put methods, whereas the SDK's cache is filled from
     * cloud answers.
     */
    private final Map<Long, HomeBean> homes = new LinkedHashMap<>();

    public void putHome(HomeBean home) {
        homes.put(home.getHomeId(), home);
    }

    private final Map<Long, RoomBean> rooms = new LinkedHashMap<>();

    public void putRoom(RoomBean room) {
        rooms.put(room.getRoomId(), room);
    }

    /** Drops the room from the cache and from every home's rooms. */
    public void removeRoom(long roomId) {
        rooms.remove(roomId);
        for (HomeBean home : homes.values()) home.getRooms().removeIf(room -> room.getRoomId() == roomId);
    }

    public void removeHome(long homeId) {
        homes.remove(homeId);
    }

    public RoomBean getRoomBean(long roomId) {
        return rooms.get(roomId);
    }

    /** The room that holds this device, or null when it is in none. */
    public RoomBean getDeviceRoomBean(String devId) {
        for (RoomBean room : rooms.values()) {
            for (DeviceBean device : room.getDeviceList()) {
                if (device.getDevId().equals(devId)) return room;
            }
        }
        return null;
    }

    private final Map<Long, com.tuya.smart.sdk.bean.GroupBean> groups = new LinkedHashMap<>();

    public void putGroup(com.tuya.smart.sdk.bean.GroupBean group) {
        groups.put(group.getId(), group);
    }

    public com.tuya.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
        return groups.get(groupId);
    }

    public void clear() {
        groups.clear();
        rooms.clear();
        homes.clear();
    }

    public HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? new ArrayList<>() : home.getDeviceList();
    }

    public Object getDp(String devId, String dpId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : device.getDps().get(dpId);
    }

    public DeviceBean getDeviceBean(String devId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.getDevId().equals(devId)) return device;
            }
        }
        return null;
    }
}
