/*
 * Loads the current home's device data for the UI. refresh asks the family service for the current
 * family id, then uses the cached HomeBean or fetches the home detail when its device list is
 * empty. updateHome fires the favorite-devices request and publishes a filtered, sorted device
 * list. It also loads covers for the same devices and starts copying device-id lists from the
 * repository channel into deviceIdsLiveData.
 */
package com.tuya.smart.homearmed.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homepage.bean.CoverBean
import com.tuya.smart.homearmed.data.bean.Resource
import unnamed.CoverRepository
import unnamed.DeviceRepository
import unnamed.CoverService
import unnamed.DefaultLiveData
import unnamed.FamilyRoleManager
import unnamed.MicroContext
import unnamed.SpDeviceFilter
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean
import com.tuya.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode.NONE

class DeviceViewModel : BaseViewModel() {

    private val deviceRepository: DeviceRepository by lazy { DeviceRepository() }
    private val mCoverRepository: CoverRepository by lazy(NONE) { CoverRepository() }

    private val requestTrigger = MutableLiveData<String>()
    val deviceIdsLiveData = MutableLiveData<List<String>>()

    /**
     * Each value set on requestTrigger re-runs getFavoriteDevices while favoriteDevices is
     * observed, even when the same string is set again. A null value gives DefaultLiveData.create
     * instead.
     */
    val favoriteDevices = requestTrigger.switchMap {
        it ?: return@switchMap DefaultLiveData.create<Resource<ArrayList<FavoriteDeviceBean>>>()
        deviceRepository.getFavoriteDevices(FamilyRoleManager.getHomeId())
    }

    val coverListLiveData = MutableLiveData<ArrayList<CoverBean>>()
    val coverList: LiveData<ArrayList<CoverBean>>
        get() = coverListLiveData

    private val deviceListLiveData = MutableLiveData<List<DeviceBean>>()
    val deviceList: LiveData<List<DeviceBean>>
        get() = deviceListLiveData

    private var shouldCollect = true

    fun refresh() = loadCurrentHome()

    fun updateHome(bean: HomeBean) {
        // 主动触发各项数据加载
        triggerRequest()
        updateDeviceList(bean)
        loadCovers(bean)

        // 启动设备ID监听
        observeDevices()
    }


    private fun loadCurrentHome() {
        val service = MicroContext.getServiceManager()
            .findService(AbsFamilyService::class.java.name) as AbsFamilyService?
        service ?: return

        service.registerCurrentFamilyGetter(object : OnCurrentFamilyGetter {
            override fun onCurrentFamilyGet(id: Long, name: String?) {
                // Unregistering inside the callback makes each registration handle one family id.
                service.unregisterCurrentFamilyGetter(this)

                // 先使用已缓存的家庭数据，设备列表为空时再获取详情
                val homeBean = TuyaHomeSdk.newHomeInstance(id).homeBean
                // A null HomeBean or an empty device list leads to a home-detail fetch. If that
                // fetch fails, onError does nothing and every LiveData keeps its old value.
                if (homeBean?.deviceList.isNullOrEmpty()) {
                    TuyaHomeSdk.newHomeInstance(id).getHomeDetail(object : ITuyaHomeResultCallback {
                        override fun onSuccess(bean: HomeBean?) {
                            bean?.let { updateHome(it) } // 直接调用完整的更新流程
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {}
                    })
                } else {
                    homeBean?.let { updateHome(it) } // 直接调用完整的更新流程
                }
            }
        })
    }

    private fun triggerRequest() {
        // Setting value rather than posting it requires the main thread, as does updateDeviceList.
        requestTrigger.value = "requestData"
    }

    private fun loadCovers(bean: HomeBean) {
        // Only devices whose category passes SpDeviceFilter are kept, sorted by descending
        // homeDisplayOrder, the reverse of updateDeviceList. A home with no device list yields an
        // empty list.
        val deviceList = bean.deviceList?.filter { SpDeviceFilter.isSpDevice(it.productBean.category) }?.sortedByDescending { it.homeDisplayOrder } ?: mutableListOf()

        viewModelScope.launch {
            val homeId = FamilyRoleManager.getHomeId()
            val deviceIds = deviceList.map { it.devId } as ArrayList<String>
            // Only a non-null response replaces coverListLiveData.
            CoverService().getCoverList(homeId, deviceIds).executeResponse { bean ->
                bean?.let { coverListLiveData.value = it }
            }
        }
    }

    private fun updateDeviceList(bean: HomeBean?) {
        val deviceList = bean?.deviceList
            ?.filter { SpDeviceFilter.isSpDevice(it.productBean.category) }
            ?.sortedBy { it.homeDisplayOrder } ?: mutableListOf()

        deviceListLiveData.value = deviceList
    }

    private fun observeDevices() {
        // shouldCollect turns false only after a channel closes and the loop below ends. Until
        // then, each updateHome call launches another collector.
        if (!shouldCollect) return
        viewModelScope.launch {
            val channel = deviceRepository.getDeviceIdChannel()
            for (deviceIds in channel) {
                // postValue delivers each list on the main thread, whatever context the loop
                // resumes on.
                deviceIdsLiveData.postValue(deviceIds)
            }
            shouldCollect = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Reading the lazy mCoverRepository here creates it even if it was never used before.
        deviceRepository.clear()
        mCoverRepository.clear()
    }
}
