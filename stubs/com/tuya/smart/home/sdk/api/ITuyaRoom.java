// Stand-in for the home SDK's handle on one room: renames it, moves devices in and out, removes it (all on the cache).
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;

public class ITuyaRoom {
    private final long roomId;

    public ITuyaRoom(long roomId) {
        this.roomId = roomId;
    }

    private void run(IResultCallback callback, java.util.function.Consumer<RoomBean> change) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RoomBean room = TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
            if (room == null) {
                callback.onError("NOT_PUT", "no room " + roomId);
                return;
            }
            change.accept(room);
            callback.onSuccess();
        });
    }

    public void updateRoom(String name, IResultCallback callback) {
        run(callback, room -> room.setName(name));
    }

    public void addDevice(String devId, IResultCallback callback) {
        run(callback, room -> {
            room.getDeviceList().removeIf(device -> device.getDevId().equals(devId));
            room.getDeviceList().add(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        });
    }

    public void removeDevice(String devId, IResultCallback callback) {
        run(callback, room -> room.getDeviceList().removeIf(device -> device.getDevId().equals(devId)));
    }

    public void dismissRoom(IResultCallback callback) {
        run(callback, room -> TuyaHomeSdk.getDataInstance().removeRoom(roomId));
    }
}
