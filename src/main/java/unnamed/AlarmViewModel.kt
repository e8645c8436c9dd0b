/*
 * Wraps the security SDK's alarm calls for one screen and exposes each result as LiveData for the
 * view to observe. Every load method builds a new alarm instance for the given home and sends one
 * asynchronous request. It then writes the callback's value into that request's own holder,
 * passing null through unchanged. Most calls report failures on the single errorMessage holder, so
 * an observer of it cannot tell which request failed. Triggering and monitor-state queries report
 * failures on their own holders instead. Because the callbacks use setValue, they must arrive on
 * the main thread, or LiveData throws.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.CountDownBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk

class AlarmViewModel : ViewModel() {

    /**
     * Obtained once per view model, but each request still asks it for a new alarm instance bound
     * to the home that request targets.
     */
    private val sdk = TuyaSecurityBaseSdk.getInstance()

    /**
     * Shared failure channel that keeps only the message text; every callback writing here
     * discards the error code.
     */
    private val errorMessage = MutableLiveData<String>()

    fun getErrorMessage(): LiveData<String> = errorMessage

    private val alarmMessages = MutableLiveData<ArrayList<AlarmMessageBean>>()

    fun getAlarmMessages(): MutableLiveData<ArrayList<AlarmMessageBean>> = alarmMessages

    fun loadAlarmMessages(homeId: Long) {
        // A null list from the SDK is passed on unchanged, so observers must handle null as well
        // as an empty list.
        sdk.newAlarmInstance(homeId).getAlarmMessageListWithHomeId(object : ITuyaResultCallback<ArrayList<AlarmMessageBean>> {
            override fun onSuccess(result: ArrayList<AlarmMessageBean>?) {
                alarmMessages.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                errorMessage.setValue(errorMsg)
            }

        })
    }

    private val phoneCallResult = MutableLiveData<Boolean>()

    fun markEmergencyPhone(homeId: Long, phoneNum: String) {
        sdk.newAlarmInstance(homeId).makeCallEmergencyPhoneMarkWithHomeId(phoneNum, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                phoneCallResult.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                errorMessage.setValue(errorMsg)
            }
        })
    }

    private val triggerResult = MutableLiveData<Boolean>()

    fun getTriggerResult(): MutableLiveData<Boolean> = triggerResult

    private val triggerError = MutableLiveData<String>()

    fun getTriggerError(): LiveData<String> = triggerError

    /**
     * Unlike the other requests, this one goes through SecurityApiFacade instead of the alarm
     * instance. A failure lands on triggerError, not errorMessage, and the state value is
     * forwarded exactly as given.
     */
    fun triggerAlarm(homeId: Long, alarmId: String, state: Int) {
        SecurityApiFacade.instance.updateAlarmState(homeId, alarmId, state, object : ITuyaResultCallback<Boolean> {


           override fun onSuccess(result: Boolean?) {
                triggerResult.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                triggerError.setValue(errorMsg)
            }
        })
    }

    private val monitorState = MutableLiveData<MonitorServiceStateBean>()

    fun getMonitorState(): MutableLiveData<MonitorServiceStateBean> = monitorState

    private val monitorError = MutableLiveData<String>()

    fun getMonitorError(): MutableLiveData<String> = monitorError

    /**
     * Monitor state has its own error holder, so a failure here never reaches observers of
     * errorMessage.
     */
    fun loadMonitorState(homeId: Long) {
        sdk.newAlarmInstance(homeId).getHomeMonitorStateWithHomeId(object : ITuyaResultCallback<MonitorServiceStateBean> {
            override fun onSuccess(result: MonitorServiceStateBean?) {
                monitorState.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                monitorError.setValue(errorMsg)
            }

        })
    }

    private val countDown = MutableLiveData<CountDownBean>()

    fun getCountDown() = countDown

    fun loadCountDown(homeId: Long) {
        sdk.newAlarmInstance(homeId).getAlarmAutoSendMCCountDownTimeWithHomeId(object : ITuyaResultCallback<CountDownBean> {
            override fun onSuccess(result: CountDownBean?) {
                countDown.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                errorMessage.setValue(errorMsg)
            }

        })
    }

    /**
     * Sets the countdown locally without any SDK call. It replaces whatever loadCountDown
     * delivered, and a later loadCountDown response will in turn replace this value.
     */
    fun updateCountDown(bean: CountDownBean) {
        countDown.setValue(bean)
    }

    private val emergencyContacts = MutableLiveData<ArrayList<AlarmContactBean>>()

    fun getEmergencyContacts(): MutableLiveData<ArrayList<AlarmContactBean>> = emergencyContacts

    fun loadEmergencyContacts(homeId: Long) {
        sdk.newAlarmInstance(homeId).getAlarmEmergencyConnectWithHomeId(object : ITuyaResultCallback<ArrayList<AlarmContactBean>> {
            override fun onSuccess(result: ArrayList<AlarmContactBean>?) {
                emergencyContacts.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                errorMessage.setValue(errorMsg)
            }

        })
    }

    private val operationActions = MutableLiveData<ArrayList<AlarmActionBean>>()

    fun getOperationActions(): MutableLiveData<ArrayList<AlarmActionBean>> = operationActions

    fun loadOperationActions(homeId: Long) {
        sdk.newAlarmInstance(homeId).getAlarmOperationTitleWithHomeId(object : ITuyaResultCallback<ArrayList<AlarmActionBean>> {
            override fun onSuccess(result: ArrayList<AlarmActionBean>?) {
                operationActions.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                errorMessage.setValue(errorMsg)
            }

        })
    }

    /**
     * Plain mutable flags held in the view model, which outlives configuration changes; callers
     * read and set them directly.
     */
    var alarmEnabled = false

    var monitorEnabled = false


}
