/*
 * Turns the security SDK's callback-style calls for a home's per-mode device list into suspend
 * calls. Each call builds a new mode-setting instance for the given home and suspends until the
 * callback from toResultCallback resumes the coroutine. release does no work.
 */
package unnamed

import com.tuya.smart.homearmed.data.service.IModeSettingService
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The mode-setting service over the SDK's mode-setting instance of the home.
 */
class ModeSettingServiceImpl : IModeSettingService {

    /**
     * Taken once, when the service is built; each call still asks it for a new instance for its
     * home.
     */
    private val sdk = TuyaSecurityBaseSdk.getInstance()

    override suspend fun fetchModeDevices(homeId: Long, mode: String) = suspendCancellableCoroutine {
        sdk.newModeSettingInstance(homeId).getDeviceListWithMode(mode, toResultCallback(it))
    }

    /**
     * The list goes to the SDK as given, for the one named mode, and the caller stays suspended
     * until the SDK replies through toResultCallback.
     */
    override suspend fun saveModeSettings(homeId: Long, mode: String, data: ArrayList<SaveModeSettingBean>) =
        suspendCancellableCoroutine {
            sdk.newModeSettingInstance(homeId).saveDeviceListWithMode(mode, data, toResultCallback(it))
        }

    override fun release() {
    }
}
