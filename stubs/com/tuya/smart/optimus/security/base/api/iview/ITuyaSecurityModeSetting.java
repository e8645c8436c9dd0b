// Stand-in for the security SDK's mode-setting API of one home: delays and devices per arm mode.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;

import java.util.ArrayList;

public interface ITuyaSecurityModeSetting {
    void getAllModeDelayRuleWithHomeId(ITuyaResultCallback<ArrayList<DelayDateBean>> callback);

    void getDelayTimeWithMode(String mode, ITuyaResultCallback<DelayTimeBean> callback);

    void saveDelayTimeWithDelayRule(String delayRule, int mode, int delayTime, ITuyaResultCallback<Boolean> callback);

    void saveDeviceListWithMode(String delayTaskId, ArrayList<SaveModeSettingBean> deviceList, ITuyaResultCallback<Boolean> callback);

    void getDeviceListWithMode(String delayTaskId, ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> callback);
}
