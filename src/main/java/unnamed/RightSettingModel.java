package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Asks the cloud whether members' rights may be set per room and scene.
 */
public class RightSettingModel extends Business {

    /**
     * The listener gets the cloud's Boolean answer; the request carries no home id or member id.
     */
    public void queryAuthSwitch(ResultListener<Boolean> listener) {
        asyncRequest(new ApiParams("tuya.m.location.member.auth.switch", "1.0"), Boolean.class, listener);
    }
}
