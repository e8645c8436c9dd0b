/*
 * Supplies a camera-hosting screen with the current home's filtered devices, the hosted-camera
 * list and a way to submit device states. Both network calls run in liveData builders that emit a
 * loading Resource first and then the repository's result, so observers see loading before data.
 * The home id comes from FamilyRoleManager on each call.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.hosting.camera.bean.HostingCameraDeviceBean
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IHostingService
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingCameraBean
import com.tuya.smart.sdk.bean.DeviceBean

class HostingCameraViewModel : BaseViewModel2() {

    private val service: IHostingService = HostingRepository()

    /**
     * Returns an empty list when the home bean or its device list is null. Otherwise it keeps only
     * devices whose product category passes SpDeviceFilter.
     */
    fun getCameraDevices(): List<DeviceBean> {
        val homeBean = TuyaHomeSdk.getDataInstance()
            .getHomeBean(FamilyRoleManager.getHomeId())
            ?: return emptyList()
        return homeBean.deviceList
            ?.filter { SpDeviceFilter.isSpDevice(it.productBean.category) }
            ?: emptyList()
    }

    fun loadHostingCameras(): LiveData<Resource<ArrayList<HostingCameraBean>>> = liveData {
        emit(Resource.loading())
        emit(service.getHostingCameras(FamilyRoleManager.getHomeId()))
    }

    fun submitDevices(devices: List<HostingCameraDeviceBean>): LiveData<Resource<Boolean>> {
        // Builds the JSON array by hand. For example, d1 with state 1 and d2 with state 0 give
        // [{"deviceId":"d1","state":1}, {"deviceId":"d2","state":0}]. State is left unquoted and
        // joinToString separates entries with ", ".
        val deviceJson = devices.joinToString { "{\"deviceId\":\"${it.devId}\",\"state\":${it.state}}" }
        return liveData {
            val result = "[$deviceJson]"
            emit(Resource.loading())
            emit(service.setHostingAlias(FamilyRoleManager.getHomeId(), result))
        }
    }
}
