/*
 * Exposes mode-device loading and mode-setting saves as LiveData by wrapping each service call in
 * a one-off NetworkBoundResource whose fetch step calls the service.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.IRepository
import com.tuya.smart.homearmed.data.service.IModeSettingService
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

class ModeSettingRepository : IRepository {

    /**
     * The service implementation is built on first access and then reused by every later call on
     * this repository.
     */
    private val lazyModeSettingService: Lazy<IModeSettingService> = lazy { ModeSettingServiceImpl() }

    private val mModeSettingService: IModeSettingService
        get() = lazyModeSettingService.value

    /**
     * Each call creates a new resource object, so two calls with the same home and mode return
     * separate LiveData instances, each backed by its own resource.
     */
    fun fetchModeDevices(
            homeId: Long,
            mode: String
    ): LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> =
        object : NetworkBoundResource<ArrayList<ModeSettingDeviceBean>>() {
            override suspend fun fetch() =
                    mModeSettingService.fetchModeDevices(homeId, mode)
        }.result

    fun saveModeSettings(
            homeId: Long,
            mode: String,
            data: ArrayList<SaveModeSettingBean>
    ): LiveData<Resource<Boolean>> =
        object : NetworkBoundResource<Boolean>() {
            override suspend fun fetch() =
                    mModeSettingService.saveModeSettings(homeId, mode, data)
        }.result

}
