/*
 * Implements ITuyaProtocolListener with an empty body for every callback, so a subclass overrides
 * only the armed-mode notices it handles and ignores the rest. The callbacks cover alarm
 * countdown, state, voice and new-alarm notices, real and pre mode switches, home online state,
 * added gateways, ignored devices, skill updates, bypass, tamper and payment notices. Result
 * parameters are nullable, so an override must handle null.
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

abstract class ArmedProtocolListener : ITuyaProtocolListener {

    /**
     * 获取到报警倒计时
     */
    open override fun onProcessAlarmCountDownNotice(countDownResult: CountDownResult?) {}

    open override fun onProcessAlarmStateNotice(alarmResult: AlarmResult?) {}

    open override fun onProcessNewAlarmNotice(alarmResult: AlarmResult?) {}

    open override fun onProcessAlarmVoiceNotice(alarmResult: AlarmResult?) {}

    open override fun onProcessRealModeSwitchNotice(result: RealModeResult?) {}

    open override fun onProcessPreModeSwitchNotice(preModeResult: PreModeResult?) {}

    open override fun onProcessUpdateAlarmNotice() {}

    open override fun onProcessHomeOnlineNotice(bean: HomeOnlineResult?) {}

    open override fun onProcessAddGatewayNotice() {}

    open override fun onIgnoreDeviceNotice(ignoreDeviceNoticeResult: IgnoreDeviceNoticeResult?) {}

    /**
     * 技能更新通知
     */
    open override fun onHomeSkillUpdate(skillUpdateResult: SkillUpdateResult?) {}

    /**
     * 旁路通知
     */
    open override fun onProcessBypassNotice(bean: NormalResult?) {}

    /**
     * These two lack the open modifier but stay overridable, because an override in Kotlin remains
     * open unless it is marked final.
     */
    override fun onProcessTamperAlarmNotice() {}

    override fun onProcessPaySuccess(result: NoticeResult?) {}
}
