/*
 * Exposes a home's arming mode, delay rules, gateways, bypass and abnormal-device data to the UI,
 * and mirrors the current arming and online state into the ZigBee service. Each remote query is a
 * LiveData built with switchMap over a trigger LiveData, so setting a trigger's value starts an
 * ArmedRepository call for the current home id. Result handlers then pass the delivered data back
 * in: onModeCheck and initAbnormalDevices work on gateway results, and addAbnormalDevices merges
 * offline, bypassed and data-point-abnormal devices into one list. Gateway mode status is shared
 * state, read by getGateGroupIds and the gateway query. Trigger setters use setValue, so they must
 * run on the main thread.
 */
package com.tuya.smart.homearmed.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tuya.security.base.bean.DisarmedEventBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.api.PackageSkillService
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.ui.bean.AbnormalDeviceBean
import com.tuya.smart.homearmed.ui.bean.IgnoreBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.tysecurity.bean.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.GatewayModelResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.zigbee.ZigBeeService
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.DefaultLiveData
import unnamed.FamilyRoleManager
import unnamed.MicroServiceManager
import unnamed.ArmedRepository
import unnamed.ArmedState
import unnamed.MqttRepository
import unnamed.OfflineDeviceCollector
import unnamed.OnlineState
import unnamed.PreferencesUtil
import unnamed.R

/**
 * Holds state across screen events: modeDevices, homeStates and the sid bookkeeping change between
 * calls and are not reset unless the matching setter or init method runs.
 */
class ControlArmedViewModel : BaseViewModel() {

    var lastCheckTime = 0L

    /**
     * Resolved through MicroServiceManager on first use and then cached; it receives every armed
     * and online state change made here.
     */
    private val zigBeeService: ZigBeeService by lazy { MicroServiceManager.getInstance().findService(ZigBeeService::class.java.name) as ZigBeeService }

    private val armedRepository: ArmedRepository by lazy { ArmedRepository() }
    private val mqttRepository: MqttRepository by lazy { MqttRepository() }
    private val mPackageSkillService: PackageSkillService by lazy { MicroServiceManager.getInstance().findService(PackageSkillService::class.java.name) as PackageSkillService }

    private var sid = ""
    var armedMode = "0"
    /**
     * Replaced by setLastModes and narrowed in place by each addAbnormalDevices call, so later
     * calls filter the already-filtered list unless setLastModes runs again.
     */
    private var modeDevices = arrayListOf<ModeSettingDeviceBean>()

    private val homeModeTriggers = MutableLiveData<String>()
    private val devicesTriggers = MutableLiveData<String>()
    val armedModeTriggers = MutableLiveData<String>()
    private val delayDatesTriggers = MutableLiveData<String>()
    private val homeGatewayDevicesTriggers = MutableLiveData<String>()
    private val homeAlarmStateTriggers = MutableLiveData<String>()
    val modeSettingTriggers = MutableLiveData<String>()

    val homeStates = MutableLiveData<ArrayList<HomeStateBean>>()
    val abnormalDevices = MutableLiveData<ArrayList<AbnormalDeviceBean>>()
    val dpAbnormalTriggers = MutableLiveData<String>()

    val bypass = MutableLiveData<String>()
    val online = MutableLiveData<Boolean>()
    val gatewayModeStatus = MutableLiveData<String>()
    /**
     * Entries tagged 0 come from the gateway fetch and entries tagged 1 from the per-mode fetch in
     * getGateGroupIds.
     */
    private val ignoreListData = MutableLiveData<ArrayList<IgnoreBean>>()
    val ignoreList: LiveData<ArrayList<IgnoreBean>>
        get() = ignoreListData
    var modeLocked = false

    /**
     * Each trigger assignment, even of the same string, makes switchMap call the repository again
     * while the result has an observer; a null trigger maps to DefaultLiveData instead of a
     * request.
     */
    val homeMode: LiveData<Resource<HomeModeGetBean>> = homeModeTriggers.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getHomeMode(FamilyRoleManager.getHomeId())
    }
    /**
     * Runs the same home-mode query as homeMode but on its own trigger, so the two observers
     * refresh independently.
     */
    val devices: LiveData<Resource<HomeModeGetBean>> = devicesTriggers.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getHomeMode(FamilyRoleManager.getHomeId())
    }
    /**
     * The trigger value is the mode string passed to getGatewayModel, for example "1" to ask for
     * gateways in stay mode.
     */
    val gatewayDevices: LiveData<Resource<GatewayModelResult>> = gatewayModeStatus.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getGatewayModel(FamilyRoleManager.getHomeId(), it)
    }
    val armedModeStatus: LiveData<Resource<String>> = armedModeTriggers.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.setHomeMode(FamilyRoleManager.getHomeId(), it)
    }
    val delayDatesStatus: LiveData<Resource<ArrayList<DelayDateBean>>> = delayDatesTriggers.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getDelayDates(FamilyRoleManager.getHomeId())
    }
    /**
     * Ignores the trigger value and always asks for mode "0" gateways.
     */
    val homeGatewayDevices: LiveData<Resource<GatewayModelResult>> = homeGatewayDevicesTriggers.switchMap {
        armedRepository.getGatewayModel(FamilyRoleManager.getHomeId(), "0")
    }
    val homeAlarmState: LiveData<Resource<HomeInfoBean>> = homeAlarmStateTriggers.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getHomeInfo(FamilyRoleManager.getHomeId())
    }
    val bypassDetail: LiveData<Resource<ArrayList<BypassDetailBean>>> = bypass.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getBypassDetails(FamilyRoleManager.getHomeId())
    }
    val dpAbnormal: LiveData<Resource<ArrayList<DpAbnormalBean>>> = dpAbnormalTriggers.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getDpAbnormals(FamilyRoleManager.getHomeId())
    }
    val modeDevice: LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> = modeSettingTriggers.switchMap {
        if (it == null) DefaultLiveData.create() else armedRepository.getModeSettingDevices(FamilyRoleManager.getHomeId(), it)
    }

    private var sids: HashMap<String, ArrayList<String>> = hashMapOf()
    private var allDeviceIds: ArrayList<String> = arrayListOf()
    private var currentSid = ""


    fun registerListener(listener: ITuyaProtocolListener) {
        mqttRepository.registerListener(FamilyRoleManager.getHomeId(), listener)
    }

    /**
     * Removes the listener from the given home's MQTT registrations; the home defaults to the
     * current family home.
     */
    fun registerHomeListener(homeId: Long = FamilyRoleManager.getHomeId(), listener: ITuyaProtocolListener) {
        mqttRepository.unregisterListener(homeId, listener)
    }

    fun triggerArmedMode(mode: String) {
        armedModeTriggers.value = mode
    }

    fun triggerDpAbnormal(mode: String) {
        dpAbnormalTriggers.value = mode
    }

    fun triggerBypass(mode: String) {
        bypass.value = mode
    }

    fun setGatewayModeStatus(mode: String) {
        gatewayModeStatus.value = mode
    }

    fun setModeSettingStatus(mode: String) {
        modeSettingTriggers.value = mode
    }

    fun refreshHomeMode() {
        homeModeTriggers.value = "refreshHomeMode"
    }

    fun refreshAllDelayTimeRule() {
        delayDatesTriggers.value = "refreshAllDelayTimeRule"
    }

    fun refreshHomeGatewayDevices() {
        homeGatewayDevicesTriggers.value = "refreshHomeGatewayDevices"
    }

    fun refreshHomeAlarmState() {
        homeAlarmStateTriggers.value = "refreshHomeAlarmState"
    }

    fun refreshDevice() {
        devicesTriggers.value = "refreshDevice"
    }

    fun setSid(sid: String) {
        this.sid = sid
    }

    fun setLastModes(list: ArrayList<ModeSettingDeviceBean>) {
        this.modeDevices = list
    }

    fun getSid(): String {
        return this.sid
    }

    /**
     * Modes "1" and "2" are dropped while modeLocked is true, and any other string does nothing;
     * mode "0" always goes through and first empties the ignore list in place, which does not
     * notify its observers.
     */
    fun onModeCheck(mode: String) {
        when (mode) {
            "0" -> {
                ignoreListData.value?.clear()
                setGatewayModeStatus("0")
            }

            "1" -> {
                if (modeLocked) return
                setGatewayModeStatus("1")
            }

            "2" -> {
                if (modeLocked) return
                setGatewayModeStatus("2")
            }
        }
    }

    /**
     * Values 1 and 3 count as online; every other value, null included, is treated as offline for
     * both the LiveData and the ZigBee service.
     */
    fun onlineHandle(integer: Int?) {
        if (integer == 1 || integer == 3) {
            online.value = true
            zigBeeService.setOnlineState(OnlineState.ONLINE)
        } else {
            online.value = false
            zigBeeService.setOnlineState(OnlineState.OFFLINE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        armedRepository.release()
        mqttRepository.release()
    }

    /**
     * Clearing in place when the list is non-empty empties it without notifying observers; a new
     * list is posted only when gateway data has arrived.
     */
    fun initAbnormalDevices() {
        if (homeStates.value.isNullOrEmpty()) {
            homeStates.value = arrayListOf()
        } else {
            homeStates.value?.clear()
        }
        val homeStates = arrayListOf<HomeStateBean>()
        // Every gateway starts in state "-1", which updateAbnormalDevices treats as still pending.
        gatewayDevices.value?.data?.gatewayList?.let {
            // With the virtual gateway skill, the "0000" entry is left out of the tracked
            // gateways.
            val finalDevices = if (isVirtualGateway()) it.filter { id -> id != "0000" } else it
            finalDevices.forEach { deviceId ->
                homeStates.add(HomeStateBean().apply {
                    this.deviceId = deviceId
                    this.state = "-1"
                })
            }
            this.homeStates.value = homeStates
        }
    }

    /**
     * Only a pending entry changes: "done" sets "1" and anything else sets "0". For gateway A at
     * "-1", a first call with "done" sets "1" and a second call finds nothing pending and posts
     * nothing.
     */
    fun updateAbnormalDevices(deviceId: String, state: String) {
        var isUpdate = false
        homeStates.value?.forEach { states ->
            if (states.deviceId == deviceId && states.state == "-1") {
                isUpdate = true
                if (state == "done") {
                    states.state = "1"
                } else {
                    states.state = "0"
                }
            }
        }
        // Assigning the same list back is what notifies observers of the in-place state change.
        if (isUpdate) homeStates.value = homeStates.value
    }

    fun onModeResultChange(homeModeGetBean: HomeModeGetBean?) {
        // The position posted is 3 for disarmed, 1 for stay, 2 for away and 0 for anything else,
        // including a null bean; only the three known modes update the ZigBee state.
        val selectPosition = when (homeModeGetBean?.mode) {
            "0" -> {
                zigBeeService.setArmedState(ArmedState.DISARMED)
                3
            }

            "1" -> {
                zigBeeService.setArmedState(ArmedState.STAY)
                1
            }

            "2" -> {
                zigBeeService.setArmedState(ArmedState.AWAY)
                2
            }

            else -> 0
        }
        TuyaSdk.getEventBus().post(DisarmedEventBean(selectPosition))
    }

    /**
     * Only modes "1" (staying) and "2" (leaving) are stored, each as a normal and an alarm delay
     * preference; other modes are skipped.
     */
    fun saveDelayDates(list: ArrayList<DelayDateBean>?) {
        if (list == null) return
        list.forEach { item ->
            when (item.mode) {
                "1" -> {
                    PreferencesUtil.set("DELAY_STAYING_NORMAL", item.enableDelayTime)
                    PreferencesUtil.set("DELAY_STAYING_ALARM", item.alarmDelayTime)
                }

                "2" -> {
                    PreferencesUtil.set("DELAY_LEAVING_NORMAL", item.enableDelayTime)
                    PreferencesUtil.set("DELAY_LEAVING_ALARM", item.alarmDelayTime)
                }
            }
        }
    }

    fun addAbnormalDevices(mode: String) {
        // When the gateway is online and armed, devices that are fixed or selected count for the
        // mode; otherwise only fixed devices count. The narrowed list replaces modeDevices.
        modeDevices = if (zigBeeService.getOnlineState() != OnlineState.OFFLINE
            && zigBeeService.getArmedState() != ArmedState.DISARMED
        ) {
            modeDevices.filterTo(java.util.ArrayList()) { it.isFixed || it.isSelected }
        } else {
            modeDevices.filterTo(java.util.ArrayList()) { it.isFixed }
        }
        val abnormalDevices = arrayListOf<AbnormalDeviceBean>()
        val offLineDevices = OfflineDeviceCollector.buildOfflineDeviceList(
            FamilyRoleManager.getHomeId(),
            TuyaSdk.getApplication().getString(R.string.hs_device_offline)
        )
        // If no devices count for the mode, no offline device is reported at all.
        if (offLineDevices.isNotEmpty() && modeDevices.isNotEmpty()) {
            // keep only offline devices that take part in the current mode
            val iterator = offLineDevices.iterator()
            while (iterator.hasNext()) {
                val offLineDevice = iterator.next()
                var isExist = ""
                modeDevices.forEach {
                    if (it.deviceId == offLineDevice.deviceId) {
                        isExist = it.deviceId
                    }
                }
                if (isExist.isEmpty()) {
                    iterator.remove()
                }
            }
            abnormalDevices.addAll(offLineDevices)
        }
        // Bypassed devices are only gathered for an armed mode, from the last delivered
        // bypassDetail result.
        if (mode != "0") {
            val bypassDevices = arrayListOf<AbnormalDeviceBean>()
            bypassDetail.value?.data?.let {
                if (it.isNotEmpty()) {
                    val tmpSids = arrayListOf<String>()
                    val tmpIds = arrayListOf<String>()
                    val deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyRoleManager.getHomeId())
                    it.forEach { bypass ->
                        if (!bypass.bypassDeviceIds.isNullOrEmpty()) {
                            tmpSids.addAll(bypass.bypassDeviceIds)
                        }
                    }
                    // Each distinct bypass id is kept only if it matches a device in the current
                    // home's device list.
                    tmpSids.distinct().forEach { sid ->
                        deviceBeans.forEach { bean ->
                            if (sid == bean.devId) {
                                tmpIds.add(bean.devId)
                            }
                        }
                    }
                    tmpIds.forEach { id ->
                        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                        if (deviceBean != null) {
                            val desc = TuyaSdk.getApplication()
                                .getString(R.string.hs_device_abnormal)
                            bypassDevices.add(
                                AbnormalDeviceBean(deviceBean.devId, deviceBean.iconUrl, deviceBean.name, desc)
                            )
                        }
                    }
                }
            }
            // contains relies on AbnormalDeviceBean equality to skip a device already listed as
            // offline.
            bypassDevices.forEach { bean ->
                if (!abnormalDevices.contains(bean)) {
                    abnormalDevices.add(bean)
                }
            }
        }
        // Data-point abnormal devices use the server-provided info text as their description and
        // are skipped when the device is not known locally.
        dpAbnormal.value?.data?.let {
            if (it.isNotEmpty()) {
                it.forEach { abnormal ->
                    val d = TuyaHomeSdk.getDataInstance().getDeviceBean(abnormal.devId)
                    if (d != null) {
                        val abnormalBean = AbnormalDeviceBean(
                            d.devId, d.iconUrl, d.name, abnormal.info
                        )
                        if (!abnormalDevices.contains(abnormalBean)) {
                            abnormalDevices.add(abnormalBean)
                        }
                    }
                }
            }
        }
        // postValue lets the merged list be delivered even when this runs off the main thread.
        this.abnormalDevices.postValue(abnormalDevices)
    }

    /**
     * The in-place clear empties the previous list without notifying observers; the new list is
     * only published when both fetches complete.
     */
    fun getGateGroupIds() {
        ignoreListData.value?.clear()
        viewModelScope.launch {
            try {
                // Both fetches read the same gateway mode status, falling back to "0" when none is
                // set, and run concurrently.
                val mainTask = async {
                    val newArmedMode = if (gatewayModeStatus.value != null) {
                        gatewayModeStatus.value as String
                    } else {
                        "0"
                    }
                    armedRepository.fetchDeviceIds(FamilyRoleManager.getHomeId(), newArmedMode)
                }
                val sonTask = async {
                    val newArmedMode = if (gatewayModeStatus.value != null) {
                        gatewayModeStatus.value as String
                    } else {
                        "0"
                    }
                    armedRepository.fetchDeviceIdsForMode(FamilyRoleManager.getHomeId(), newArmedMode)
                }
                val gateGroupIds = arrayListOf<IgnoreBean>()
                // Result order is fixed: all entries from the first fetch, tagged 0, come before
                // those from the second, tagged 1.
                mainTask.await().data?.forEach { id ->
                    gateGroupIds.add(IgnoreBean(id, 0))
                }
                sonTask.await().data?.forEach { id ->
                    gateGroupIds.add(IgnoreBean(id, 1))
                }
                ignoreListData.value = gateGroupIds
            } catch (e: Throwable) {
                // failures are ignored
            }
        }
    }

    fun isVirtualGateway(): Boolean {
        return mPackageSkillService.isSupported("VIRTUAL_GATEWAY_SERVICE")
    }

    /**
     * Unlike onModeResultChange, this also maps "empty" to the EMPTY state; other strings leave
     * the ZigBee state unchanged.
     */
    fun onStatusUpdate(mode: String) {
        when (mode) {
            "2" -> {
                zigBeeService.setArmedState(ArmedState.AWAY)
            }

            "1" -> {
                zigBeeService.setArmedState(ArmedState.STAY)
            }

            "0" -> {
                zigBeeService.setArmedState(ArmedState.DISARMED)
            }

            "empty" -> {
                zigBeeService.setArmedState(ArmedState.EMPTY)
            }
        }
    }

    /**
     * Records the device for its sid; returns true if it was already recorded.
     * A new sid resets everything recorded so far.
     */
    fun isDeviceExistInDeviceList(it: RealModeResult.DataBean): Boolean {
        // armedSids is the same map as sids, and every key shares the one allDeviceIds list; since
        // a new sid clears both, at most one sid is held.
        var armedSids = sids
        if (it.sid != currentSid) {
            armedSids.clear()
            allDeviceIds.clear()
            currentSid = it.sid
        }
        // Example: sid "A" with device d1 first clears and records d1, returning false; d1 again
        // returns true; sid "B" with d1 clears everything and returns false.
        if (armedSids.contains(it.sid) && armedSids[it.sid]?.contains(it.deviceId) == true) {
            return true
        }
        allDeviceIds.add(it.deviceId)
        armedSids[it.sid] = allDeviceIds
        sids = armedSids
        return false
    }
}
