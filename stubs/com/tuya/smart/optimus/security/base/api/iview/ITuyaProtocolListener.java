// Stand-in for the security SDK's push listener: the notices the cloud pushes about a home.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.IgnoreDeviceNoticeResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.NoticeResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillUpdateResult;

public interface ITuyaProtocolListener {
    void onProcessAlarmCountDownNotice(CountDownResult countDownResult);

    void onProcessAlarmStateNotice(AlarmResult alarmResult);

    void onProcessNewAlarmNotice(AlarmResult alarmResult);

    void onProcessAlarmVoiceNotice(AlarmResult alarmResult);

    void onProcessRealModeSwitchNotice(RealModeResult result);

    void onProcessPreModeSwitchNotice(PreModeResult preModeResult);

    void onProcessUpdateAlarmNotice();

    void onProcessHomeOnlineNotice(HomeOnlineResult bean);

    void onProcessAddGatewayNotice();

    void onIgnoreDeviceNotice(IgnoreDeviceNoticeResult result);

    void onHomeSkillUpdate(SkillUpdateResult skillUpdateResult);

    void onProcessBypassNotice(NormalResult bean);

    void onProcessTamperAlarmNotice();

    void onProcessPaySuccess(NoticeResult result);
}
