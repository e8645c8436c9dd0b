/*
 * Backs room picking for a member's room authorization: loadRoomList and saveRoomAuth go through a
 * RoomPickModel that replies on mHandler. Codes 1 and 3 deliver the loaded and the saved
 * RoomAuthBean lists, and codes 2 and 4 the matching load and save failures with the Result's
 * error text and code.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.model.IRoomPickModel;
import com.tuya.smart.family.view.IRoomPickView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public class RoomPickPresenter extends BasePresenter {
    private IRoomPickView view;
    private IRoomPickModel model;

    public RoomPickPresenter(Context context,IRoomPickView view) {
        // The model is given mHandler, so its replies come back through the handleMessage below.
        this.model = new RoomPickModel(context, mHandler);
        this.view = view;
    }

    public void loadRoomList(long homeId,long previousRoomId) {
        model.loadRoomList(homeId, previousRoomId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Result result = (Result) msg.obj;
                List<RoomAuthBean> roomAuthBeanList = (List<RoomAuthBean>) result.obj;
                view.showRoomList(roomAuthBeanList);
                break;
            }
            case 3:{
                Result result = (Result) msg.obj;
                view.saveRoomAuthSuc((List<RoomAuthBean>) result.obj);
                break;
            }
            case 2: {
                Result result = (Result) msg.obj;
                view.loadRoomFail(result.error, result.errorCode);
                break;
            }
            case 4: {
                Result result = (Result) msg.obj;
                view.saveRoomAuthFail(result.error, result.errorCode);
                break;
            }

        }
        // Unhandled codes still reach BasePresenter.
        return super.handleMessage(msg);
    }

    public void saveRoomAuth(long homeId,long memberId,List<RoomAuthBean> roomAuthBeans) {
        model.saveRoomAuth(homeId, memberId, roomAuthBeans);
    }
}
