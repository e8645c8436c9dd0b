/*
 * Loads and saves the two delay values of a home's mode through the security SDK's mode-setting
 * object and mirrors them into LiveData and preferences. Mode "1" feeds stayingDelay and the
 * DELAY_STAYING keys, and mode "2" feeds leavingDelay and the DELAY_LEAVING keys. Loading stores
 * the DelayTimeBean the SDK returns, while saving rebuilds one from the submitted numbers once the
 * SDK reports success. Errors on both paths go to toastMessage.
 */
package com.tuya.smart.homearmed.setting.viewmodel

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import androidx.lifecycle.MutableLiveData
import unnamed.PreferencesUtil

class ModeSettingDealyViewModel : BaseViewModel() {

    private val stayingDelayTrigger = MutableLiveData<DelayTimeBean>()
    /**
     * The public name refers to the same MutableLiveData object, so outside code can also set it.
     */
    val stayingDelay = stayingDelayTrigger

    private val leavingDelayTrigger = MutableLiveData<DelayTimeBean>()
    val leavingDelay = leavingDelayTrigger

    private val tuyaSecuritySdk = TuyaSecurityBaseSdk.getInstance()
    private val saveResultTrigger = MutableLiveData<Boolean>()
    val saveResult = saveResultTrigger

    val toastMessage = MutableLiveData<String>()

    /**
     * Delegates unchanged to requestDelayTime.
     */
    fun loadDelayTime(homeId: Long, mode: String) {
        requestDelayTime(homeId, mode)
    }

    private fun requestDelayTime(homeId: Long, mode: String) {
        // A new mode-setting object is created for every request, bound to the given homeId.
        val modeSettingBusiness = tuyaSecuritySdk.newModeSettingInstance(homeId)
        modeSettingBusiness.getDelayTimeWithMode(mode, object : ITuyaResultCallback<DelayTimeBean> {
            override fun onSuccess(delayTimeBean: DelayTimeBean) {
                // Modes other than "1" and "2" store nothing, leaving LiveData and preferences as
                // they were.
                when (mode) {
                    "1" -> {
                        stayingDelayTrigger.value = delayTimeBean
                        // Caches the values in preferences beside the LiveData; for example, mode
                        // "1" with enableDelayTime 30 and alarmDelayTime 60 stores 30 under
                        // DELAY_STAYING_NORMAL and 60 under DELAY_STAYING_ALARM.
                        PreferencesUtil.set(
                            "DELAY_STAYING_NORMAL",
                            delayTimeBean.enableDelayTime
                        )
                        PreferencesUtil.set(
                            "DELAY_STAYING_ALARM",
                            delayTimeBean.alarmDelayTime
                        )
                    }

                    "2" -> {
                        leavingDelayTrigger.value = delayTimeBean
                        PreferencesUtil.set(
                            "DELAY_LEAVING_NORMAL",
                            delayTimeBean.enableDelayTime
                        )
                        PreferencesUtil.set(
                            "DELAY_LEAVING_ALARM",
                            delayTimeBean.alarmDelayTime
                        )
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Only the message reaches the UI; errorCode is dropped, and a null errorMessage
                // is set as null.
                toastMessage.setValue(errorMessage)
            }
        })
    }

    /**
     * delayFirst is stored as enableDelayTime and delayAlarm as alarmDelayTime, matching the
     * fields that loading reads.
     */
    fun saveDelayTime(
        homeId: Long,
        mode: String,
        delayFirst: Int,
        delayAlarm: Int
    ) {
        val modeSettingBusiness = tuyaSecuritySdk.newModeSettingInstance(homeId)
        modeSettingBusiness.saveDelayTimeWithDelayRule(
            mode,
            delayFirst,
            delayAlarm,
            object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // Set for every mode, and it may be null because the callback's result type is
                    // nullable.
                    saveResultTrigger.value = result
                    // The local bean is built from the values that were sent rather than read
                    // back, so the delay LiveData matches the saved values without a second
                    // request.
                    with(DelayTimeBean()) {
                        this.alarmDelayTime = delayAlarm
                        this.enableDelayTime = delayFirst
                        // As with loading, modes other than "1" and "2" update only saveResult.
                        when (mode) {
                            "1" -> {
                                stayingDelayTrigger.value = this
                                PreferencesUtil.set(
                                    "DELAY_STAYING_NORMAL",
                                    delayFirst
                                )
                                PreferencesUtil.set(
                                    "DELAY_STAYING_ALARM",
                                    delayAlarm
                                )
                            }

                            "2" -> {
                                leavingDelayTrigger.value = this
                                PreferencesUtil.set(
                                    "DELAY_LEAVING_NORMAL",
                                    delayFirst
                                )
                                PreferencesUtil.set(
                                    "DELAY_LEAVING_ALARM",
                                    delayAlarm
                                )
                            }
                        }
                    }
                }

                // On failure nothing is cached, so LiveData and preferences keep their earlier
                // values.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    toastMessage.setValue(errorMessage)
                }
            })
    }
}
