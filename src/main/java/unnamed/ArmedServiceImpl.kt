/*
 * Implements the arming service as suspend functions over two callback styles. call wraps an
 * ITuyaResultCallback and request wraps a Business.ResultListener; each resumes the coroutine once
 * with Resource.success or Resource.error. Home mode, alarm state, bypass and abnormal devices,
 * SOS and gateway queries go to the SDK's arming instance for the home id. Delay times and mode
 * devices go to the mode business, which release ends. Failures come back as error Resources, not
 * exceptions.
 */
package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IArmedService
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.tysecurity.bean.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType
import com.tuya.smart.optimus.security.base.api.bean.armed.GatewayModelResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The arming calls over the security SDK's arming instance of the home; delays and mode devices
 * come from the mode business.
 */
class ArmedServiceImpl : IArmedService {

    /**
     * Created on first use; if no request ran before, release also creates it and then ends it.
     */
    private val modeBusiness by lazy { ModeBusiness() }

    /**
     * Asks the SDK for an arming instance on every call; nothing is cached in this class.
     */
    private fun armed(gid: Long): ITuyaSecurityArmed = TuyaSecurityBaseSdk.getInstance().newArmedInstance(gid)

    /**
     * suspendCoroutine lets each callback resume only once; a second onSuccess or onError would
     * throw IllegalStateException.
     */
    private suspend fun <T> call(block: (ITuyaResultCallback<T>) -> Unit): Resource<T> =
        suspendCoroutine { continuation ->
            block(object : ITuyaResultCallback<T> {
                override fun onSuccess(result: T) = continuation.resume(Resource.success(result))

                override fun onError(errorCode: String?, errorMessage: String?) =
                    continuation.resume(Resource.error(errorCode, errorMessage))
            })
        }

    private suspend fun <T> request(block: (Business.ResultListener<T>) -> Unit): Resource<T> =
        suspendCoroutine { continuation ->
            block(object : Business.ResultListener<T> {
                override fun onSuccess(response: BusinessResponse?, result: T, apiName: String?) =
                    continuation.resume(Resource.success(result))

                // On failure the result is ignored; the code and message come from the response,
                // and both are null if no response arrived.
                override fun onFailure(response: BusinessResponse?, result: T, apiName: String?) =
                    continuation.resume(Resource.error(response?.errorCode, response?.errorMsg))
            })
        }

    /**
     * Each override suspends its caller without blocking the thread and returns once the callback
     * fires.
     */
    override suspend fun getHomeMode(gid: Long): Resource<HomeModeGetBean> =
        call { armed(gid).getHomeModeWithHomeId(it) }

    override suspend fun setHomeMode(gid: Long, mode: String): Resource<String> =
        call { armed(gid).switchHomeModeWithHomeId(mode, it) }

    override suspend fun getDelayDates(gid: Long): Resource<ArrayList<DelayDateBean>> =
        request { modeBusiness.listDelayTimes(gid, it) }

    override suspend fun getHomeInfo(gid: Long): Resource<HomeInfoBean> =
        call { armed(gid).getHomeAlarmStateWithHomeId(it) }

    override suspend fun getModeSettingDevices(gid: Long, mode: String): Resource<ArrayList<ModeSettingDeviceBean>> =
        request { modeBusiness.listModeDevices(gid, mode, it) }

    override suspend fun getBypassDetails(gid: Long): Resource<ArrayList<BypassDetailBean>> =
        call { armed(gid).queryLocationBypssDevicesWithHomeId(it) }

    override suspend fun getDpAbnormals(gid: Long): Resource<ArrayList<DpAbnormalBean>> =
        call { armed(gid).queryLocationAbnormalDevicesWithHomeId(it) }

    override suspend fun startSosAlarm(gid: Long, type: SosAlarmType): Resource<Boolean> =
        call { armed(gid).startSOSAlarmWithHomeId(type, it) }

    /**
     * The home id goes both to the instance and as an argument of the query.
     */
    override suspend fun getGatewayModel(gid: Long, mode: String): Resource<GatewayModelResult> =
        call { armed(gid).getGatewayMode(gid, mode, it) }

    override suspend fun getIgnoredSecurityDevices(gid: Long, mode: String): Resource<ArrayList<String>> =
        call { armed(gid).getAbnormalDevice(gid, mode, it) }

    override suspend fun getIgnoredVirtualDevices(gid: Long, mode: String): Resource<ArrayList<String>> =
        call { armed(gid).getVirtualAbnormalDevice(gid, mode, it) }

    override fun release() {
        modeBusiness.onDestroy()
    }
}
