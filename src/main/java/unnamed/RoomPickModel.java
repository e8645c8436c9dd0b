/*
 * Builds a list of pickable rooms from a home's detail and saves a member's room rights through
 * the home SDK's member API. loadRoomList turns each RoomBean into a RoomAuthBean and marks only
 * the room whose id equals previousRoomId. saveRoomAuth sends whatever RoomAuthBean list it is
 * given and, on success, returns that same list with code 3.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.IRoomPickModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms to pick a member's rights from, over the home SDK. Tells the presenter: 1/2 rooms loaded
 * or not (the previous room comes picked), 3/4 rights saved or not.
 */
public class RoomPickModel extends BaseModel implements IRoomPickModel {

    public RoomPickModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void loadRoomList(long homeId, final long previousRoomId) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // A home with no rooms still gives an empty list, reported with code 1.
                List<RoomAuthBean> rooms = new ArrayList<>();
                for (RoomBean room : bean.getRooms()) {
                    RoomAuthBean auth = new RoomAuthBean();
                    auth.setRoomId(room.getRoomId());
                    auth.setName(room.getName());
                    // With previousRoomId 7 and rooms 5, 7 and 9, auth is false, true, false; an
                    // id that matches no room leaves every room unmarked.
                    auth.setAuth(room.getRoomId() == previousRoomId);
                    rooms.add(auth);
                }
                resultSuccess(1, rooms);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(2, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void saveRoomAuth(long homeId, long memberId, final List<RoomAuthBean> rooms) {
        // homeId and memberId pick whose rights are saved; the list is sent as given, marked and
        // unmarked rooms alike.
        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, memberId, rooms, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(4, code, error);
            }

            @Override
            public void onSuccess() {
                // rooms is final so the callback can hand the caller's own list back.
                resultSuccess(3, rooms);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
