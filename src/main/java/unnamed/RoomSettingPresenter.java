/*
 * Edits one room: saveRoom has the RoomSettingModel split the given devices into those in and out
 * of the room, saveDevices stores the two lists, and deleteRoom removes the room, with replies
 * arriving on mHandler. onDestroy clears the context, view and model, so no other method may be
 * called after it.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.family.view.IRoomSettingView;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomSettingPresenter extends BasePresenter {
    private Context context;
    private IRoomSettingView view;
    private IRoomSettingModel model;

    public RoomSettingPresenter(Context context, IRoomSettingView roomSettingView) {
        this.context = context;
        this.view = roomSettingView;
        this.model = new RoomSettingModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Result result = (Result) msg.obj;
                Map<String, List<DeviceBean>> roomBeans = (Map<String, List<DeviceBean>>) result.obj;
                // The model's map is keyed by the literal strings "inRoom" and "outRoom", and a
                // missing key gives null for that list; the view receives the in-room list first.
                List<DeviceBean> outRoom = roomBeans.get("outRoom");
                List<DeviceBean> inRoom = roomBeans.get("inRoom");
                view.updateDevices(inRoom, outRoom);
                break;
            }
            case 3:{
                Result result = (Result) msg.obj;
                view.deleteRoomFail(result.error);
                break;
            }
            case 4: {
                view.deleteRoomSuc();
                break;
            }
            case 2: {
                view.saveDevicesSuc();
                break;
            }
            case 5:
                Result result = (Result) msg.obj;
                // The application context is used for the toast rather than the screen's context.
                ToastUtil2.showToast(context.getApplicationContext(), result.getError());
                break;
        }
        return super.handleMessage(msg);
    }

    public void saveRoom(RoomBean roomBean,long roomId, ArrayList<DeviceBean> allDevices) {
        // This only queries the room's devices; the split comes back as code 1, and storing it is
        // a separate saveDevices call.
        model.queryRoomDevices(roomBean,roomId, allDevices);
    }

    public void saveDevices(RoomBean roomBean, List<DeviceBean> inRoom, List<DeviceBean> outRoom) {
        // Only the room's id is passed on, together with both device lists.
        model.saveDevices(roomBean.getRoomId(), inRoom, outRoom);
    }

    public void deleteRoom(RoomBean tRoomBean) {
        model.deleteRoom(tRoomBean);
    }

    @Override
    public void onDestroy() {
        // Clearing these releases the screen, view and model before the base cleanup runs.
        context = null;
        view = null;
        model = null;
        super.onDestroy();
    }
}
