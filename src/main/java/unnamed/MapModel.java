/*
 * Saves a home's address with updateHome, sending the home's current name, the coordinates and the
 * address text. The outcome goes to the presenter through BaseModel's handler: message 1 on
 * success, or message 2 carrying a Result with the code and error on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IMapModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Saves the home's address through the home SDK; tells the presenter 1 on success, 2 with a Result on failure.
 */
public class MapModel extends BaseModel implements IMapModel {

    public MapModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void saveAddress(FamilyBean familyBean, String address, double lat, double lng) {
        // familyBean's name is sent back unchanged, so the update keeps the home's name.
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), lng, lat, address, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(mHandler.obtainMessage(2, new Result(code, error)));
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
