/*
 * Fetches the current home's details from the home SDK and reports its room list to the model's
 * receiver. It posts 5 with the rooms on success and 6 with the error code and text on failure. It
 * holds no state, and onDestroy does nothing.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.deviceconfig.base.model.interfaces.IBindDeviceSucModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;

public class HomeRoomModel extends BaseModel implements IBindDeviceSucModel {
    public HomeRoomModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadRooms() {
        // Exceptions thrown while starting the request are swallowed by the catch below, and then
        // no message is posted.
        try {
            L.d(getClass().getSimpleName(), "HomeId : " + HomeManager.getCurrentHomeId());
            TuyaHomeSdk.newHomeInstance(HomeManager.getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    // A null home still posts 5 with an empty list, so the receiver always gets a
                    // list on success.
                    if (homeBean != null) {
                        resultSuccess(5, homeBean.getRooms());
                    } else {
                        resultSuccess(5, new ArrayList<>());
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    resultError(6, errorCode, error);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {

    }
}
