/*
 * Splits a list of devices by whether each belongs to one room, moves devices into and out of that
 * room, and dismisses the room, all through the home SDK. queryRoomDevices works at once and
 * reports in the same call, with no SDK callback. saveDevices starts one SDK call per device and
 * counts the successes, so the saved message goes out only after every call has succeeded. Results
 * reach the presenter through the handler given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A room's devices over the home SDK. Tells the presenter: 1 the devices split into "inRoom" and
 * "outRoom", 2 devices saved, 3/4 room not removed or removed, 5 devices not saved.
 */
public class RoomSettingModel extends BaseModel implements IRoomSettingModel {

    public RoomSettingModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void queryRoomDevices(RoomBean room, long roomId, ArrayList<DeviceBean> allDevices) {
        // The SDK's cached room for roomId is used when there is one; the room passed in is used
        // only when the cache has none.
        RoomBean cached = TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
        List<String> inIds = new ArrayList<>();
        for (DeviceBean device : (cached == null ? room : cached).getDeviceList()) {
            inIds.add(device.getDevId());
        }
        List<DeviceBean> inRoom = new ArrayList<>();
        List<DeviceBean> outRoom = new ArrayList<>();
        // A device goes to inRoom when its id is among the room's device ids: a room holding a and
        // c, with allDevices a, b, c, gives inRoom [a, c] and outRoom [b]. Devices of the room
        // that are missing from allDevices end up in neither list.
        for (DeviceBean device : allDevices) {
            (inIds.contains(device.getDevId()) ? inRoom : outRoom).add(device);
        }
        Map<String, List<DeviceBean>> split = new HashMap<>();
        split.put("inRoom", inRoom);
        split.put("outRoom", outRoom);
        resultSuccess(1, split);
    }

    @Override
    public void saveDevices(long roomId, List<DeviceBean> inRoom, List<DeviceBean> outRoom) {
        // A one-element array lets the anonymous callback lower a counter shared by all calls; 2
        // devices in and 1 out give 3, and message 2 goes out after the third success.
        final int[] left = {inRoom.size() + outRoom.size()};
        // With no devices, no SDK callback would ever fire, so success is reported at once.
        if (left[0] == 0) {
            mHandler.sendEmptyMessage(2);
            return;
        }
        IResultCallback done = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A failure never lowers the counter, so after any failure message 2 is never
                // sent; each failing call reports code 5 again.
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                if (--left[0] == 0) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        };
        ITuyaRoom tuyaRoom = TuyaHomeSdk.newRoomInstance(roomId);
        // All removals are started before any addition, and no call waits for the previous one to
        // finish.
        for (DeviceBean device : outRoom) {
            tuyaRoom.removeDevice(device.getDevId(), done);
        }
        for (DeviceBean device : inRoom) {
            tuyaRoom.addDevice(device.getDevId(), done);
        }
    }

    @Override
    public void deleteRoom(RoomBean room) {
        TuyaHomeSdk.newRoomInstance(room.getRoomId()).dismissRoom(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(4);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
