/*
 * Runs the room management screen: loading, sorting, updating and saving rooms go through a
 * RoomManageModel that replies on mHandler with codes 1 to 7, and each code maps to one view
 * callback. The home id given at construction is kept so that a location setting event of type
 * 10001 can reload that home's rooms. The presenter registers on the event bus for that event and
 * unregisters in onDestroy. The add-room and room-setting helpers cast the context to Activity to
 * open their pages, so it must be one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.UIUpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent {
    private IRoomManageView view;
    private IRoomManageModel model;
    private Context context;
    /**
     * The home id from construction is used only by the event-driven reload; loadRooms takes its
     * own id.
     */
    private long homeId;

    public RoomManagePresenter(Context context, IRoomManageView roomManageView, long masterId) {
        this.context = context;
        this.view = roomManageView;
        this.model = new RoomManageModel(context, mHandler);
        this.homeId = masterId;
        // Registration is what delivers onEventMainThread.
        TuyaSdk.getEventBus().register(this);
    }

    public void loadRooms(long homeId) {
        model.loadRooms(homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The loaded room list; code 7 carries a room list too, given to the view as the saved
            // rooms.
            case 1: {
                Result result = (Result) msg.obj;
                List<RoomBean> roomBeanList = (List<RoomBean>) result.obj;
                view.updateRoomList(roomBeanList);
                break;
            }
            case 2: {
                view.sortRoomSuc();
                break;
            }
            case 3: {
                Result result = (Result) msg.obj;
                view.sortRoomFail(result.error, result.errorCode);
                break;
            }
            case 4: {
                view.updateRoomSuc();
                break;
            }
            case 5: {
                Result result = (Result) msg.obj;
                view.updateRoomFail(result.error, result.errorCode);
                break;
            }
            // A general operation failure, reported apart from the sort failure (3) and the update
            // failure (5).
            case 6: {
                Result result = (Result) msg.obj;
                view.operateRoomFail(result.error, result.errorCode);
                break;
            }
            case 7: {
                Result result = (Result) msg.obj;
                List<RoomBean> beanList = (List<RoomBean>) result.obj;
                view.saveRoomSuc(beanList);
                break;
            }
        }
        return super.handleMessage(msg);
    }

    public void updateRoom(long familyId, RoomBean room) {
        model.updateRoom(familyId, room);
    }

    /**
     * Reuses the name-editing page in "add_room" mode, with the room-name label, an empty starting
     * value and the family bean attached.
     */
    public void openAddRoom(FamilyBean familyBean) {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("update_name", context.getString(R.string.room_name));
        mapData.put("update_value", "");
        mapData.put("type", "add_room");
        mapData.put("familybean", familyBean);
        MistPageLauncher.launch(UpdateNameActivity.class,
                (Activity) context,
                context.getString(R.string.add_room),
                "family_update_name.mist",
                "",
                mapData,
                false, true, 0, 3);
    }

    public void openRoomSetting(RoomBean roomBean, FamilyBean familyBean, ArrayList<DeviceBean> allDevices) {
        Intent intent = new Intent(context, RoomSettingActivity.class);
        intent.putExtra("roomBean", roomBean);
        // Only the home id from the family bean is passed, and allDevices goes in as a
        // Serializable ArrayList, so its elements must be serializable.
        intent.putExtra("homeId", familyBean.getHomeId());
        intent.putExtra("allDevices", allDevices);
        ActivityLauncher.launch((Activity) context, intent, 0, false);
    }

    public void saveRooms(long familyId, List<RoomBean> dataList) {
        model.saveRooms(familyId, dataList);
    }

    @Override
    public void onEventMainThread(LocationSettingEvent event) {
        // Other event types are ignored; 10001 equals the request code that MapPresenter's
        // openLocationSetting passes.
        if (event.getType() == 10001) {
            model.loadRooms(homeId);
        }
    }

    /**
     * The family is read from the model.
     */
    public FamilyBean getFamily() {
        return model.getFamily();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
