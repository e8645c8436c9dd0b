/*
 * Keeps alarm and home state as LiveData and fills it from the Tuya security SDK.
 * updateLocationAlarmStatus and loadVoiceState each build an alarm instance for the given id.
 * Results go into alarmStatus or homeInfo, and failures go into errorMessage. loadVoiceState also
 * sends the home's online state through updateOnlineState, which writes it both to onlineState and
 * to the ZigBeeService, fetched lazily. The getters return the MutableLiveData objects themselves,
 * so callers can observe them and also write to them.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.base.bean.ProtectionDeviceBean
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.tysecurity.bean.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.zigbee.ZigBeeService

class AlarmViewModel2 : BaseViewModel2() {

    /**
     * Every request below starts here, through newAlarmInstance(alarmId).
     */
    private val sdk: ITuyaSecurityBaseSdk = TuyaSecurityBaseSdk.getInstance()
    /**
     * Looked up on the first call to getZigBeeService, not when the view model is constructed.
     */
    private val zigBeeServiceLazy = lazy { getService(ZigBeeService::class.java) }
    private var modeSettingDevices: ArrayList<ModeSettingDeviceBean> = ArrayList()

    // --- LiveData 定义 ---
    private val errorMessage = MutableLiveData<String?>()
    private val stringListLiveData = MutableLiveData<ArrayList<String>>()
    private val bypassDetailsLiveData = MutableLiveData<ArrayList<BypassDetailBean>>()
    private val booleanLiveData = MutableLiveData<Boolean>()
    private val homeModeLiveData = MutableLiveData<HomeModeGetBean?>()
    private val homeModeNameLiveData = MutableLiveData<String>()
    private val homeStateListLiveData = MutableLiveData<ArrayList<HomeStateBean>>()
    private val modeSettingListLiveData = MutableLiveData<List<ModeSettingDeviceBean>>()
    private val protectionDeviceListLiveData = MutableLiveData<List<ProtectionDeviceBean>>()
    private val dpAbnormalListLiveData = MutableLiveData<List<DpAbnormalBean>>()
    private val alarmStatus = MutableLiveData<Boolean>()
    private val homeInfo = MutableLiveData<HomeInfoBean?>()

    private val stringLiveData = MutableLiveData<String>()
    private val stringsLiveData = MutableLiveData<List<String>>()
    private val onlineState = MutableLiveData<Boolean>()

    // 私有业务字段
    private val stringListCache = ArrayList<String>()
    private var currentText: String = ""


    // --- 公开的 Getter ---
    fun getAlarmStatus(): MutableLiveData<Boolean> {
        return this.alarmStatus
    }

    fun getHomeInfo(): MutableLiveData<HomeInfoBean?> {
        return this.homeInfo
    }
    fun getErrorMessage(): MutableLiveData<String?> {
        return errorMessage
    }

    // --- 业务方法 ---

    // 状态为 1 或 3 时视为在线
    fun updateOnlineState(integer: Int?) {
        // Example: 1 or 3 gives online; 0, 2, null or any other value gives offline.
        if ((integer != null && integer == 1) || (integer != null && integer == 3)) {
            // The LiveData and the ZigBeeService are both updated in each branch, so they always
            // receive the same state.
            onlineState.setValue(true)
            getZigBeeService().setOnlineState(OnlineState.ONLINE)
        } else {
            onlineState.setValue(false)
            getZigBeeService().setOnlineState(OnlineState.OFFLINE)
        }
    }

    fun updateLocationAlarmStatus(alarmId: Long, homeId: Int) {
        sdk.newAlarmInstance(alarmId).updateLocationAlarmStatusWithHomeId(homeId, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // A null result is posted unchanged.
                this@AlarmViewModel2.alarmStatus.setValue(result as Boolean?)
            }

            override fun onError(code: String?, error: String?) {
                // Only the message text is kept and the error code is dropped; a null message is
                // posted as null.
                errorMessage.setValue(error)
            }
        })
    }

    fun loadVoiceState(alarmId: Long) {
        sdk.newAlarmInstance(alarmId).getLocationAlarmVoiceStateWithHomeId(object : ITuyaResultCallback<HomeInfoBean> {
            override fun onSuccess(result: HomeInfoBean?) {
                val info = result as HomeInfoBean?
                info?.let { updateOnlineState(it.getOnlineState()) }
                homeInfo.setValue(info)
            }

            override fun onError(code: String?, error: String?) {
                errorMessage.setValue(error)
            }
        })
    }

    /**
     * Reading the lazy value triggers the one-time service lookup.
     */
    private fun getZigBeeService(): ZigBeeService {
        return zigBeeServiceLazy.value
    }
}
