/*
 * Loads a home's detail, renames one room and saves the room order through the home SDK, each call
 * answering later through an anonymous callback. Every outcome goes to the presenter as a numbered
 * result, either through resultSuccess and resultError or as an empty message on the handler given
 * to the constructor. loadRooms is the only place that fills family, so getFamily returns null
 * until a load has succeeded.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A home's rooms over the home SDK. Tells the presenter: 1 the rooms, 3 order not saved, 4/5 room
 * renamed or not, 6 rooms not loaded, 7 order saved.
 */
public class RoomManageModel extends BaseModel implements IRoomManageModel {
    /**
     * Replaced by a new object on each successful load; a failed load keeps the previous value.
     */
    private FamilyBean family;

    public RoomManageModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void loadRooms(long homeId) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                family = new FamilyBean();
                family.setHomeId(bean.getHomeId());
                family.setFamilyName(bean.getName());
                // The rooms are copied into a new list, so changes to the presenter's list do not
                // change the HomeBean's own list; the RoomBean objects themselves are shared.
                resultSuccess(1, new ArrayList<>(bean.getRooms()));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(6, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void updateRoom(long homeId, RoomBean room) {
        // Only the room's id and name are read; the name is sent as the new room name.
        TuyaHomeSdk.newRoomInstance(room.getRoomId()).updateRoom(room.getName(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                // Success carries no data, so an empty message with code 4 is enough.
                mHandler.sendEmptyMessage(4);
            }
        });
    }

    @Override
    public void saveRooms(long homeId, final List<RoomBean> rooms) {
        // The id order follows the list order: rooms B (id 12) then A (id 7) give [12, 7], the
        // order sortRoom receives.
        List<Long> ids = new ArrayList<>();
        for (RoomBean room : rooms) {
            ids.add(room.getRoomId());
        }
        TuyaHomeSdk.newHomeInstance(homeId).sortRoom(ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }

            @Override
            public void onSuccess() {
                // On success the same list that was passed in is handed back; it is final so the
                // callback can capture it.
                resultSuccess(7, rooms);
            }
        });
    }

    @Override
    public FamilyBean getFamily() {
        return family;
    }

    @Override
    public void onDestroy() {
    }
}
