/*
 * Base class that gives each ITuyaProtocolListener callback shown here an empty body, so a screen
 * can subclass it and override only the alarm, mode-switch or notice events it handles. Every
 * result parameter is nullable, so overrides must cope with a null result.
 */
package unnamed

import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult
import com.tuya.smart.optimus.security.base.api.bean.armed.IgnoreDeviceNoticeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult
import com.tuya.smart.optimus.security.base.api.bean.armed.NoticeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillUpdateResult
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener

open class ProtocolListenerAdapter : ITuyaProtocolListener {
    /**
     * Bypass notices carry a NormalResult rather than an alarm-specific result type.
     */
    override fun onProcessBypassNotice(normalResult: NormalResult?) {}
    override fun onProcessAddGatewayNotice() {}
    override fun onProcessHomeOnlineNotice(result: HomeOnlineResult?) {}
    override fun onProcessPreModeSwitchNotice(result: PreModeResult?) {}
    /**
     * Pre-mode and real-mode switch notices arrive through separate callbacks, each with its own
     * result type.
     */
    override fun onProcessRealModeSwitchNotice(result: RealModeResult?) {}
    override fun onProcessTamperAlarmNotice() {}
    override fun onProcessNewAlarmNotice(result: AlarmResult?) {}
    override fun onProcessAlarmStateNotice(result: AlarmResult?) {}
    override fun onProcessAlarmCountDownNotice(result: CountDownResult?) {}
    override fun onProcessAlarmVoiceNotice(result: AlarmResult?) {}
    override fun onHomeSkillUpdate(result: SkillUpdateResult?) {}
    override fun onProcessUpdateAlarmNotice() {}
    override fun onProcessPaySuccess(alarmOperationResult: NoticeResult?) {}
    override fun onIgnoreDeviceNotice(result: IgnoreDeviceNoticeResult?) {}
}
