/*
 * Wraps the callback-based alarm API of the security SDK as suspend functions that return Resource
 * values, so callers get success or error as a value rather than as an exception. Each call asks
 * the SDK for a new alarm instance for the given homeId, starts one request, and suspends until
 * its callback resumes the coroutine. The monitor-center type, setting config and setting value
 * calls use suspendCoroutine with dedicated callback classes, so they do not react to cancellation
 * and wait for the SDK. The remaining calls use suspendCancellableCoroutine with toResultCallback,
 * which drops late results once the caller is cancelled.
 */
package unnamed

import com.tuya.smart.homearmed.data.bean.ConfigItem
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IAlarmService
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk
import com.tuya.smart.optimus.security.base.api.bean.alarm.AgreementBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine

class AlarmRepository2 : IAlarmService {

    /**
     * Taken once per repository from the SDK's getInstance accessor. A per-home alarm object is
     * created from it on every call and is not cached.
     */
    private var sdk: ITuyaSecurityBaseSdk = TuyaSecurityBaseSdk.getInstance()

    override suspend fun getMonitorCenterType(homeId: Long) =
        suspendCoroutine<Resource<McTypeBean>> { continuation ->
            sdk.newAlarmInstance(homeId).getCurrentMonitorCenterType(McTypeCallback(continuation))
        }

    /**
     * ConfigItemsCallback turns the raw JSON list into typed ConfigItem entries before resuming,
     * so the caller receives only the supported entry types.
     */
    override suspend fun getMcSettingConfig(homeId: Long, pkg: String?, service: Int) =
        suspendCoroutine<Resource<List<ConfigItem>>> { continuation ->
            sdk.newAlarmInstance(homeId).getMcSettingConfig(pkg, service, ConfigItemsCallback(continuation))
        }

    override suspend fun getMcSettingValue(homeId: Long, pkg: String?, service: Int) =
        suspendCoroutine<Resource<McSettingValueBean>> { continuation ->
            sdk.newAlarmInstance(homeId).getMcSettingValue(pkg, service, McSettingCallback(continuation))
        }

    override suspend fun getHomeMonitorState(homeId: Long) = suspendCancellableCoroutine<Resource<MonitorServiceStateBean>> {
        sdk.newAlarmInstance(homeId).getHomeMonitorStateWithHomeId(toResultCallback(it))
    }

    override suspend fun updateMcProServiceStatus(homeId: Long, isPro: Boolean, pkg: String?) = suspendCancellableCoroutine<Resource<Boolean>> {
        sdk.newAlarmInstance(homeId).updateMcProServiceStatus(pkg, isPro, toResultCallback(it))
    }

    override suspend fun getAgreementStatus(homeId: Long, type: Int) = suspendCancellableCoroutine<Resource<AgreementBean>> {
        sdk.newAlarmInstance(homeId).getContractAgreementStatus(type, toResultCallback(it))
    }

    override suspend fun acceptAgreement(homeId: Long, type: Int) = suspendCancellableCoroutine<Resource<Boolean>> {
        sdk.newAlarmInstance(homeId).acceptAgreement(type, toResultCallback(it))
    }

    override suspend fun setMcPassword(homeId: Long, type: Int, pwd: String?) = suspendCancellableCoroutine<Resource<Boolean>> {
        sdk.newAlarmInstance(homeId).setMcPassword(type, pwd, toResultCallback(it))
    }

    override fun release() {

    }

}
