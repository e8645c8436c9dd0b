// Stand-in for the vendor home SDK's handle on one home: its cached bean, a detail fetch, and changes to the cache.
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class ITuyaHome {

    private final long homeId;

    public ITuyaHome(long homeId) {
        this.homeId = homeId;
    }

    public HomeBean getHomeBean() {
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    /** Answers on the main looper with the cached home, or an error when none was put. */
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        // Only the cache a test put is read here, while the real SDK's getHomeDetail fetches the
        // home's detail from the cloud.
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeBean home = getHomeBean();
            if (home == null) {
                callback.onError("NOT_PUT", "no home " + homeId);
            } else {
                callback.onSuccess(home);
            }
        });
    }

    /** Stores the name and place on the cached home and answers on the main looper; an error when no home was put. */
    public void updateHome(String name, double lon, double lat, String geoName, com.tuya.smart.sdk.api.IResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeBean home = getHomeBean();
            if (home == null) {
                callback.onError("NOT_PUT", "no home " + homeId);
                return;
            }
            home.setName(name);
            home.setLon(lon);
            home.setLat(lat);
            home.setGeoName(geoName);
            callback.onSuccess();
        });
    }

    /** Drops the home from the cache (the owner removes it, a member leaves it) and logs which in TuyaHomeSdk.deviceActions; an error when no home was put. */
    public void dismissHome(com.tuya.smart.sdk.api.IResultCallback callback) {
        dropHome("dismissHome", callback);
    }

    public void leaveHome(com.tuya.smart.sdk.api.IResultCallback callback) {
        dropHome("leaveHome", callback);
    }

    private void dropHome(String action, com.tuya.smart.sdk.api.IResultCallback callback) {
        TuyaHomeSdk.deviceActions.add(action + " " + homeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getHomeBean() == null) {
                callback.onError("NOT_PUT", "no home " + homeId);
                return;
            }
            TuyaHomeSdk.getDataInstance().removeHome(homeId);
            callback.onSuccess();
        });
    }

    /** Adds a room with the next id to the cached home and answers it on the main looper. */
    public void addRoom(String name, ITuyaResultCallback<com.tuya.smart.home.sdk.bean.RoomBean> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeBean home = getHomeBean();
            if (home == null) {
                callback.onError("NOT_PUT", "no home " + homeId);
                return;
            }
            com.tuya.smart.home.sdk.bean.RoomBean room = new com.tuya.smart.home.sdk.bean.RoomBean();
            // The new id is a clock reading here, whereas the real SDK's addRoom answers with a
            // room the cloud created.
            room.setRoomId(System.nanoTime());
            room.setName(name);
            home.getRooms().add(room);
            TuyaHomeSdk.getDataInstance().putRoom(room);
            callback.onSuccess(room);
        });
    }

    /** Puts the cached home's rooms in the order of the ids. */
    public void sortRoom(java.util.List<Long> roomIds, com.tuya.smart.sdk.api.IResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeBean home = getHomeBean();
            if (home == null) {
                callback.onError("NOT_PUT", "no home " + homeId);
                return;
            }
            home.getRooms().sort(java.util.Comparator.comparingInt(room -> roomIds.indexOf(room.getRoomId())));
            callback.onSuccess();
        });
    }

    /** Answers success on the main looper; the order is the caller's. */
    public void sortDevInHome(String homeId, java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list, com.tuya.smart.sdk.api.IResultCallback callback) {
        StringBuilder order = new StringBuilder("sortDevInHome " + homeId);
        for (com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean bean : list) order.append(' ').append(bean.getBizId()).append(':').append(bean.getBizType());
        TuyaHomeSdk.deviceActions.add(order.toString());
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
