/*
 * Gives the home page its favourite devices, abnormal-device updates and device-id updates from
 * two lazily created services. Favourite devices come back as LiveData from a one-shot
 * NetworkBoundResource fetch. Abnormal devices and device ids come from suspend calls that return
 * Channels supplied by the services.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.IRepository
import com.tuya.smart.homearmed.data.service.IBannerService
import com.tuya.smart.homearmed.data.service.IDeviceService
import com.tuya.smart.homepage.repository.api.bean.AbnormalDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean
import kotlinx.coroutines.channels.Channel

/**
 * 主页 -> 设备管理仓库类
 *
 */
class DeviceRepository internal constructor() : IRepository {

    /**
     * Each service is created only when its delegate below is first read, so a screen that never
     * asks for favourites or alarms builds neither.
     */
    private val deviceServiceLazy = lazy { FavoriteDeviceSubscriber() }
    private val bannerServiceLazy = lazy { AlarmListSubscriber() }

    private val deviceService: IDeviceService by deviceServiceLazy
    private val bannerService: IBannerService by bannerServiceLazy

    fun getFavoriteDevices(
        homeId: Long
    ): LiveData<Resource<ArrayList<FavoriteDeviceBean>>> =
        object : NetworkBoundResource<ArrayList<FavoriteDeviceBean>>() {
            override suspend fun fetch(): Resource<ArrayList<FavoriteDeviceBean>> =
                deviceService.getFavoriteDevices(homeId)
        }.result

    suspend fun getAbnormalDevices(homeId: Long): Channel<ArrayList<AbnormalDeviceBean>> =
        bannerService.getAbnormalDevices(homeId)

    suspend fun getDeviceIdChannel(): Channel<List<String>> =
        deviceService.getDeviceIds()

    /**
     * Reading either delegate runs its lazy initializer, so clearing a repository that never
     * fetched creates both services just to release them.
     */
    fun clear() {
        bannerService.release()
        deviceService.release()
    }
}
