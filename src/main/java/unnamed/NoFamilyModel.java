/*
 * Loads the homes the user has been invited to and hands them to the presenter through the base
 * model's resultSuccess. Each HomeBean becomes a FamilyBean that carries only its id and name. The
 * list is sent under message code 1000. On error the codes are only logged, so the presenter gets
 * no message on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The homes the user is invited to, over the home SDK; tells the presenter 1000 with them.
 */
public class NoFamilyModel extends BaseModel implements INoFamilyModel {

    public NoFamilyModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void loadInvitations() {
        TuyaHomeSdk.getMemberInstance().queryUserInvitations(new ITuyaResultCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                // Keeps the SDK's order. An empty list still sends 1000, with no families.
                List<FamilyBean> families = new ArrayList<>();
                for (HomeBean home : homes) {
                    FamilyBean family = new FamilyBean();
                    family.setHomeId(home.getHomeId());
                    family.setFamilyName(home.getName());
                    families.add(family);
                }
                resultSuccess(1000, families);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Logged under the tag NoFamilyModel; nothing is passed on, so any loading state
                // on the caller's side stays as it was.
                L.w("NoFamilyModel", errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
