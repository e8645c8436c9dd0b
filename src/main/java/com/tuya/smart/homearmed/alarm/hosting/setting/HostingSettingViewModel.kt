/*
 * Backs a hosting settings screen by reading and toggling the home's hosting flag, building an
 * on/total camera count, supplying a service URL and fetching an alarm setting. Every remote call
 * is keyed by FamilyRoleManager.getHomeId(). The hosting flag is published through hostingEnabled,
 * which checkHostingState and updateHostingEnabled write; the other methods return results through
 * LiveData or a callback.
 */
package com.tuya.smart.homearmed.alarm.hosting.setting

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.bean.Status
import com.tuya.smart.homearmed.data.service.IHostingService
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean
import com.tuya.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.launch
import unnamed.AlarmRepository
import unnamed.FamilyRoleManager
import unnamed.HostingRepository
import unnamed.SpDeviceFilter
import androidx.lifecycle.MutableLiveData

class HostingSettingViewModel : BaseViewModel() {

    private val hostingService: IHostingService = HostingRepository()
    private val alarmRepository = AlarmRepository()

    private val _hostingEnabled = MutableLiveData<Boolean>()
    val hostingEnabled: LiveData<Boolean> = _hostingEnabled

    private var serviceUrl: String? = null

    /**
     * Answers at once from serviceUrl when it is non-empty; otherwise asks the user SDK's common
     * services and replies through ServiceUrlCallback.
     */
    fun fetchServiceUrl(callback: (Resource<String>) -> Unit) {
        if (TextUtils.isEmpty(serviceUrl)) {
            TuyaHomeSdk.getUserInstance().getCommonServices(ServiceUrlCallback(callback))
        } else {
            callback(Resource.success(serviceUrl))
        }
    }

    fun checkHostingState() {
        viewModelScope.launch {
            hostingService.getHostingState2(FamilyRoleManager.getHomeId())
                .executeResponse {
                    // A null result or any state other than 1 reads as disabled.
                    _hostingEnabled.value = it?.state == 1
                }
        }
    }

    fun updateHostingEnabled(enabled: Boolean): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading())
        // The flag is inverted before sending: passing true requests false, and passing false
        // requests true.
        val resource = hostingService.setHostingEnabled(FamilyRoleManager.getHomeId(), !enabled)
        resource.executeResponse {
            _hostingEnabled.value = !enabled
        }
        // Emits the resource after loading whether or not the request succeeded.
        emit(resource)
    }

    private fun getSpDeviceList(): List<DeviceBean> {
        val data = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyRoleManager.getHomeId())
        // A missing home bean or device list leaves devList null here.
        val devList = data?.deviceList?.filter { SpDeviceFilter.isSpDevice(it.productBean.category) }
        // Null becomes an empty list, so callers always get a non-null list.
        return if (devList.isNullOrEmpty()) {
            emptyList()
        } else {
            devList
        }
    }

    fun getCameraCountText(emptyFallbackString: String): LiveData<String> = liveData {
        val devList = getSpDeviceList()
        // With no qualifying devices, the fallback text is shown and no hosting request is made.
        if (devList.isNullOrEmpty()) {
            emit(emptyFallbackString)
        } else {
            val res = hostingService.getHostingCameras(FamilyRoleManager.getHomeId())
            if (Status.SUCCESS == res.status && res.data != null) {
                var onCount = 0
                res.data?.forEach { bean ->
                    if (bean.state == 1) {
                        onCount++
                    }
                }
                // For example, 2 hosted entries with state 1 against 5 local devices emits "2/5".
                emit("$onCount/${devList.size}")
            } else {
                // A failed or empty fetch yields an empty string, not the fallback.
                emit("")
            }
        }
    }

    fun getAlarmMcSetting(): LiveData<Resource<McSettingValueBean>> {
        return alarmRepository.getMcSettingValueResult(FamilyRoleManager.getHomeId(), "1.0.0", 10)
    }

}
