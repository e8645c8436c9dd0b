/*
 * Reads a home's devices, a device's room, and the admin flag from the SDK's data instance.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.sdk.bean.DeviceBean

internal object HomeDeviceRepository {
    /**
     * Keeps only devices whose product category passes SpDeviceFilter, sorted with the highest
     * homeDisplayOrder first; an unknown home gives an empty list.
     */
    fun getSortedDevices(homeId: Long) = TuyaHomeSdk.getDataInstance()
        .getHomeBean(homeId)?.deviceList
        ?.filter {
            val productType = it.productBean.category
            SpDeviceFilter.isSpDevice(productType)
        }
        ?.sortedByDescending { it.homeDisplayOrder }
        ?: arrayListOf()

    fun getDevices(homeId: Long) = TuyaHomeSdk.getDataInstance()
        .getHomeBean(homeId)?.deviceList
        ?: arrayListOf()

    /**
     * Returns false when the home bean is missing.
     */
    fun isHomeAdmin(homeId: Long) = TuyaHomeSdk.getDataInstance()
        .getHomeBean(homeId)?.isAdmin == true

    fun getDeviceRoom(devId: String): RoomBean? = TuyaHomeSdk.getDataInstance()
        .getDeviceRoomBean(devId)

    fun getDevice(devId: String): DeviceBean? = TuyaHomeSdk.getDataInstance()
        .getDeviceBean(devId)
}
