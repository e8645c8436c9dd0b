/*
 * Per-home facade for mode delay rules and the devices each mode uses. getInstance makes a fresh
 * manager holding a home id. Each method forwards that id plus its arguments to the instance's own
 * ModeBusiness and wraps the callback in CallbackAdapter. Nothing is cached between calls.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityModeSetting;

import java.util.ArrayList;

/**
 * Forwards mode and delay settings to ModeSettingDelegate, with the instance's home id
 * prepended to each call.
 */
public class ModeSettingManager implements ITuyaSecurityModeSetting {

    /**
     * Stays 0 only on an instance that setHomeId never touched, and getInstance always sets it
     * before returning.
     */
    private long homeId = 0L;

    /**
     * One ModeBusiness per manager, so managers for different homes share no delegate.
     */
    private ModeBusiness delegate = new ModeBusiness();

    private ModeSettingManager() {}

    /**
     * Unboxes into the primitive field, so a null id throws NullPointerException inside
     * getInstance.
     */
    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    /**
     * Returns an instance bound to the given home id, so interleaved callers for different homes do
     * not affect each other.
     */
    public static ModeSettingManager getInstance(Long homeId) {
        ModeSettingManager manager = new ModeSettingManager();
        manager.setHomeId(homeId);
        return manager;
    }

    @Override
    public void getAllModeDelayRuleWithHomeId(ITuyaResultCallback<ArrayList<DelayDateBean>> callback) {
        delegate.listDelayTimes(homeId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getDelayTimeWithMode(String mode, ITuyaResultCallback<DelayTimeBean> callback) {
        delegate.getDelayTime(homeId, mode, CallbackAdapter.wrap(callback));
    }

    @Override
    public void saveDelayTimeWithDelayRule(String delayRule, int mode, int delayTime, ITuyaResultCallback<Boolean> callback) {
        // mode is an int here, while getDelayTimeWithMode takes it as a String, and each is
        // forwarded in its own form.
        delegate.saveDelayTime(homeId, delayRule, mode, delayTime, CallbackAdapter.wrap(callback));
    }

    @Override
    public void saveDeviceListWithMode(String delayTaskId, ArrayList<SaveModeSettingBean> deviceList, ITuyaResultCallback<Boolean> callback) {
        delegate.saveModeDevices(homeId, delayTaskId, deviceList, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getDeviceListWithMode(String delayTaskId, ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> callback) {
        delegate.listModeDevices(homeId, delayTaskId, CallbackAdapter.wrap(callback));
    }
}
