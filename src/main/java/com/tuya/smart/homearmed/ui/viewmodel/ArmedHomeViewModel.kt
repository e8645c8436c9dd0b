/*
 * Holds the state for a home security screen and publishes device, alarm, arming and banner data
 * through LiveData that the screen observes. Coroutines started by the observe and load methods
 * read channels from MqttRepository and DeviceRepository. The device-event and abnormal-device
 * coroutines both rebuild the shared mAlarmBannerList before posting it, while the countdown and
 * dismiss methods edit that same list directly. Dealer binding uses the hosting manager: known
 * channel and dealer ids go straight to a service plan request, and otherwise a lookup callback
 * either opens a bind page or continues to the plan, whose result opens the purchase flow.
 * onCleared releases the MQTT repository.
 */
package com.tuya.smart.homearmed.ui.viewmodel

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.ui.bean.ArmedCountBean
import com.tuya.smart.homepage.repository.api.bean.AbnormalDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceDealerBean
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tysecurity.bean.ServicePlanBean
import kotlinx.coroutines.launch
import unnamed.DeviceEvent
import unnamed.DeviceRepository
import unnamed.FamilyEvent2
import unnamed.FamilyRoleManager
import unnamed.HomeDeviceRepository
import unnamed.HostingManager
import unnamed.MqttRepository
import unnamed.PurchaseNavigator
import unnamed.Res
import unnamed.SecurityService
import unnamed.UrlRouter

class ArmedHomeViewModel : BaseViewModel() {

    private val mqttRepository: MqttRepository by lazy {
        MqttRepository()
    }
    private val deviceRepository: DeviceRepository by lazy {
        DeviceRepository()
    }
    /**
     * Hosting manager singleton; each dealer lookup below asks it for a new service instance for
     * the given home id.
     */
    private val mTuyaSecurityServiceSdk = HostingManager.getInstance()

    /**
     * A single bean is changed and posted again by setArmedMode, so observers get the same object
     * each time with its mode and time fields overwritten.
     */
    private val armedCount = ArmedCountBean()

    private val statusLiveData = MutableLiveData<DeviceEvent.DeviceListEvent>()
    /**
     * Each public getter returns the same instance as its private field, typed as MutableLiveData,
     * so code outside this class can both observe it and set values on it.
     */
    val statusLiveData2: MutableLiveData<DeviceEvent.DeviceListEvent> get() = statusLiveData
    private val modeLiveData = MutableLiveData<DeviceEvent.DeviceValueEvent>()
    val modeLiveData2: MutableLiveData<DeviceEvent.DeviceValueEvent> get() = modeLiveData
    private val deviceEventLiveData = MutableLiveData<DeviceEvent.DeviceDpsEvent>()
    val deviceEventLiveData2: MutableLiveData<DeviceEvent.DeviceDpsEvent> get() = deviceEventLiveData
    private val deviceStatusLiveData = MutableLiveData<DeviceEvent.DeviceSwitchEvent>()
    val deviceStatusLiveData2: MutableLiveData<DeviceEvent.DeviceSwitchEvent> get() = deviceStatusLiveData
    private val alertLiveData = MutableLiveData<DeviceEvent.DeviceIdEvent>()
    val alertLiveData2: MutableLiveData<DeviceEvent.DeviceIdEvent> get() = alertLiveData
    val alarmEventLiveData = MutableLiveData<FamilyEvent2>()
    val alarmEventLiveData2: MutableLiveData<FamilyEvent2> get() = alarmEventLiveData
    private val armedCountLiveData = MutableLiveData<ArmedCountBean>()
    val armedCountLiveData2: MutableLiveData<ArmedCountBean> get() = armedCountLiveData

    /**
     * Ordered banner texts, where index 0 is the slot used for an arming countdown message. The
     * device-event coroutine swaps in a new list object, so code holding an earlier reference
     * keeps the old list.
     */
    var mAlarmBannerList: java.util.ArrayList<String> = ArrayList()
    private val alarmBannerLiveData = MutableLiveData<java.util.ArrayList<String>>()
    val alarmBannerLiveData2: MutableLiveData<java.util.ArrayList<String>> get() = alarmBannerLiveData

    /**
     * Uses setValue, which LiveData only allows on the main thread, so observers see the new mode
     * and time at once.
     */
    fun setArmedMode(mode: String, time: Int) {
        armedCount.mode = mode
        armedCount.time = time
        armedCountLiveData.value = armedCount
    }

    /**
     * 检查是否有布防倒数banner需要移除
     */
    fun dismissArmingBanner() {
        // Only the head of the list is checked. It is removed when it contains the localized
        // staying, leaving or alarm-in text, and any other head item stays. An empty list is left
        // as it is.
        if (mAlarmBannerList.size > 0) {
            val item = mAlarmBannerList[0]
            if (item.contains(
                    TuyaSdk.getApplication().resources
                        .getString(Res.StringRes.home_security_protect_staying)
                ) ||
                item.contains(
                    TuyaSdk.getApplication().resources
                        .getString(Res.StringRes.home_security_protect_leaving)
                ) ||
                item.contains(
                    (TuyaSdk.getApplication().resources
                        .getString(Res.StringRes.hs_protect_alarm_in))
                )
            ) mAlarmBannerList.removeAt(0)
        }
    }

    /**
     * 倒计时banner更新
     */
    fun updateCountDownBanner(countDown: String) {
        // Keeps at most one countdown at the front: a head that already holds countdown text is
        // replaced, and otherwise countDown is pushed ahead of the rest. For example, ["Leaving
        // 30", "Hall Door offline"] updated with "Leaving 29" becomes ["Leaving 29", "Hall Door
        // offline"]. Nothing is posted here, so the change shows the next time a coroutine posts
        // the list.
        if (mAlarmBannerList.size > 0) {
            val firstItem = mAlarmBannerList[0]
            if (firstItem.contains(
                    TuyaSdk.getApplication().resources
                        .getString(Res.StringRes.home_security_protect_staying)
                )
                || firstItem.contains(
                    TuyaSdk.getApplication().resources
                        .getString(Res.StringRes.home_security_protect_leaving)
                )
                || firstItem.contains(
                    (TuyaSdk.getApplication().resources
                        .getString(Res.StringRes.hs_protect_alarm_in))
                )
            ) {
                mAlarmBannerList.removeAt(0)
                mAlarmBannerList.add(0, countDown)

            } else {
                mAlarmBannerList.add(0, countDown)
            }
        } else {
            mAlarmBannerList.add(0, countDown)
        }
    }

    fun observeDeviceEvents(offlineTip: String, allAvilableTip: String) {
        viewModelScope.launch {
            // A null channel ends the coroutine at once. Otherwise the for loop suspends on each
            // receive and runs until the channel closes or viewModelScope is cancelled; postValue
            // lets it publish from any thread.
            val receiver = mqttRepository.openDeviceChannel() ?: return@launch

            for (event in receiver) {
                when (event) {
                    is DeviceEvent.DeviceListEvent -> {
                        // 刷新全屋/局部布防
                        statusLiveData.postValue(event)
                    }
                    is DeviceEvent.DeviceIdEvent -> {
                        // 触发指定警报设备闪烁
                        alertLiveData.postValue(event)
                    }
                    is DeviceEvent.DeviceSwitchEvent -> {
                        // 设备sub状态变化
                        val deviceBean = HomeDeviceRepository.getDevice(event.devId)
                        // Offline path: the all-available banner is removed first, then the list
                        // is searched for a banner with both the device name and the localized
                        // offline text. A new banner is added only when no match is found and the
                        // device is known with a non-null id.
                        if (!event.isOnline) {
                            mAlarmBannerList = ArrayList(
                                mAlarmBannerList.filter { item -> item != allAvilableTip })
                            val find = (mAlarmBannerList.find { item ->
                                deviceBean?.let { device ->
                                    item.contains(device.name)
                                            && item.contains(TuyaSdk.getApplication().resources
                                        .getString(Res.StringRes.hs_device_offline))
                                } ?: false
                            } ?: "")
                            if (find.isEmpty()) {
                                deviceBean?.let { device ->
                                    if (device.devId != null) {
                                        // A device with no room gives an empty room name, so its
                                        // banner begins with a space. For example, device Door in
                                        // room Hall gives "Hall Door " followed by offlineTip,
                                        // placed at index 0.
                                        val roomName =
                                            HomeDeviceRepository.getDeviceRoom(device.devId)?.name?:""
                                        mAlarmBannerList.add(
                                            0,
                                            "$roomName ${device.name} $offlineTip"
                                        )
                                    }
                                }
                            }
                        } else {
                            // Online path: banners holding both this device's name and offlineTip
                            // are removed. An unknown device matches nothing. If the list is left
                            // empty, the all-available tip is added so the area still shows a
                            // message.
                            if (!mAlarmBannerList.isEmpty()) {
                                mAlarmBannerList =
                                    ArrayList(mAlarmBannerList.filter { item ->
                                        val canContain = deviceBean?.name
                                            ?.let { name -> item.contains(name) } ?: false
                                        !(canContain && item.contains(
                                            offlineTip
                                        ))
                                    })
                            }
                            if (mAlarmBannerList.isEmpty()) {
                                mAlarmBannerList.add(allAvilableTip)
                            }
                        }
                        // Every switch event posts both the rebuilt banner list and the raw event,
                        // whether the device went online or offline.
                        alarmBannerLiveData.postValue(mAlarmBannerList)
                        deviceStatusLiveData.postValue(event)
                    }
                    is DeviceEvent.DeviceDpsEvent -> {
                        // 设备dps变化
                        deviceEventLiveData.postValue(event)
                    }
                    is DeviceEvent.DeviceValueEvent -> {
                        // 模式设备电量dp变化
                        modeLiveData.postValue(event)
                    }
                }
            }
        }
    }

    fun observeAlarmEvents() {
        viewModelScope.launch {
            // Forwards each family-channel event unchanged; a null channel ends the coroutine
            // without posting.
            val receiver = mqttRepository.openFamilyChannel() ?: return@launch
            for (event in receiver) {
                alarmEventLiveData.postValue(event)
            }
        }
    }

    /**
     * 加载硬件故障提示语
     */
    fun loadAbnormalDevices(offlineTip: String, allAvilableTip: String) {
        viewModelScope.launch {
            val receiver =
                deviceRepository.getAbnormalDevices(FamilyRoleManager.getHomeId()) ?: return@launch

            // Each result list received gets the current home's offline devices appended, with
            // code "9999" and offlineTip as the display text, and the received list itself is
            // changed by this.
            for (result in receiver) {
                // The device list is read again for each result, so the offline check uses the
                // repository's state at that moment.
                val allDevices = HomeDeviceRepository.getDevices(FamilyRoleManager.getHomeId())
                allDevices.forEach {
                    if (!it.getIsOnline()) {
                        result.add(
                            AbnormalDeviceBean(
                                it.devId, "9999", HomeDeviceRepository.getDeviceRoom(it.devId)?.name?:"",
                                it.name, offlineTip
                            )
                        )
                    }
                }
                // The banners are rebuilt from scratch, which also drops any countdown at the
                // head. No entries and no devices give an empty list, no entries with devices give
                // only the all-available tip, and otherwise each entry becomes "room device
                // display". For example, one faulty sensor plus one offline camera gives two
                // banners.
                if (result.isEmpty()) {
                    if (allDevices.isEmpty())
                        mAlarmBannerList.clear()
                    else {
                        mAlarmBannerList.clear()
                        mAlarmBannerList.add(allAvilableTip)
                    }
                } else {
                    mAlarmBannerList.clear()
                    for (deviceStatusItem in result) {
                        mAlarmBannerList.add(deviceStatusItem.roomName + " " + deviceStatusItem.deviceName + " " + deviceStatusItem.display)
                    }
                }
                alarmBannerLiveData.postValue(mAlarmBannerList)
            }
        }
    }

    /**
     * 空闲时同步服务器时间
     */
    fun scheduleServerTimeSync() {
        // 添加空闲时间任务
        Looper.myQueue().addIdleHandler {
            // Looper.myQueue needs a Looper on the calling thread. The handler runs when that
            // queue next goes idle, and returning false removes it afterwards, so each call syncs
            // the server time once.
            val userBaseService = TuyaSecurityBaseSdk.getInstance().newBaseInstance()
            userBaseService.syncServerTime()
            false
        }
    }

    /**
     * 设备在线监测
     */
    fun registerProtocolListener(familyId: Long, listener: ITuyaProtocolListener) {
        L.d("DD", "register $familyId family")
        // Registration is keyed by familyId, so unregistering must use the same id for the
        // listener to be removed.
        mqttRepository.registerListener(familyId, listener)
    }

    /**
     * 取消在线监测
     */
    fun unregisterProtocolListener(
        listener: ITuyaProtocolListener,
        familyId: Long = FamilyRoleManager.getHomeId()
    ) {
        // The default id is read when the call is made, so it matches only if the current home has
        // not changed since registration.
        L.d("DD", "unregister $familyId family")
        mqttRepository.unregisterListener(familyId, listener)
    }

    /**
     * 绑定服务
     */
    fun requestBindDealer(activity: Activity, homeId: Long, homeName: String) {
        // Channel and dealer ids are read from two separate service instances. When both are
        // non-empty, the network lookup is skipped and the plan is requested directly.
        val tuyaSecurityService = mTuyaSecurityServiceSdk.newServiceInstance(homeId)
        val channelId = tuyaSecurityService.getServiceInfoChannelId()
        val tuyaSecurityService2 = mTuyaSecurityServiceSdk.newServiceInstance(
            homeId
        )
        val dealerId = tuyaSecurityService2.getServiceInfoDealerId()
        if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(dealerId)) {
            requestServicePlan(activity, channelId, dealerId, homeId, homeName)
            return
        }
        mTuyaSecurityServiceSdk.newServiceInstance(homeId)
            .getServiceInfoWithHandler(object : ITuyaResultCallback<ServiceDealerBean> {
                override fun onError(s: String?, s1: String?) {
                    // 查询失败，跳转绑定服务商页面
                    val bundle = Bundle()
                    // The error message from the second callback argument goes to the bind page
                    // under the key "getBindError".
                    bundle.putString("getBindError", s1)
                    UrlRouter.execute(UrlRouter.makeBuilder(activity, "bindDealer", bundle))
                }

                override fun onSuccess(dealerBean: ServiceDealerBean) {
                    // A bound dealer continues with the ids from the response. An unbound one
                    // opens the bind page through the app's own URL scheme instead.
                    if (dealerBean.isBind) {
                        requestServicePlan(
                            activity,
                            dealerBean.channelId,
                            dealerBean.dealerId,
                            homeId,
                            homeName
                        )
                        return
                    }
                    val scheme = activity.getString(Res.StringRes.app_scheme)
                    UrlRouter.open(activity, "$scheme://bindDealer")
                }
            })
    }

    private fun requestServicePlan(
        context: Activity,
        channelId: String,
        dealerId: String,
        homeId: Long,
        homeName: String
    ) {
        // With home id 0 nothing happens: no request, no navigation and no error shown.
        if (homeId != 0L) {
            SecurityService.getInstance(homeId)
                .getServicePlan(
                    "",
                    ServicePlanCallback(
                        activity = context,
                        homeId = homeId,
                        homeName = homeName,
                        channelId = channelId,
                        dealerId = dealerId
                    )
                )
        }
    }

    /**
     * Releases the MQTT resources; the channel loops above end when viewModelScope is cancelled as
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mqttRepository.release()
    }

    /**
     * Nested class without inner, so it holds no reference to the ViewModel, but it keeps the
     * Activity until the plan callback arrives.
     */
    private class ServicePlanCallback(
        private val activity: Activity,
        private val homeId: Long,
        private val homeName: String,
        private val channelId: String,
        private val dealerId: String
    ) : ITuyaResultCallback<ServicePlanBean> {
        override fun onSuccess(result: ServicePlanBean?) {
            onServicePlanLoaded(result)
        }

        /**
         * A non-null plan opens the purchase flow with its commodity level and code plus the
         * stored channel and dealer ids. A null result does nothing, so the user sees no
         * navigation.
         */
        fun onServicePlanLoaded(result: ServicePlanBean?) {
            if (result != null) {
                PurchaseNavigator.openPurchase(
                    activity,
                    homeId,
                    homeName,
                    result.commodityLevel,
                    result.code,
                    channelId,
                    dealerId
                )
                return
            }
        }

        override fun onError(errorCode: String?, errorMessage: String?) {}
    }
}
