/*
 * Wraps the SDK's skill API as suspend functions. Each one gets a skill instance, issues one
 * request, and suspends until toResultCallback resumes it with a Resource. Callers that have been
 * cancelled discard late results.
 */
package unnamed

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.ISkillService
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk
import com.tuya.smart.optimus.security.base.api.bean.skill.PackageSkillBean
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillParam
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillSettingValueBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlinx.coroutines.suspendCancellableCoroutine

class SkillRepository : ISkillService {

    private val sdk: ITuyaSecurityBaseSdk = TuyaSecurityBaseSdk.getInstance()

    override suspend fun getPackageSkills(homeId: Long) = suspendCancellableCoroutine<Resource<ArrayList<PackageSkillBean>>> {
        sdk.getSkillInstance(homeId).getSkillSets(toResultCallback(it))
    }

    override suspend fun getSkillParams(homeId: Long, name: String?) = suspendCancellableCoroutine<Resource<ArrayList<SkillParam>>> {
        // A null name is sent as an empty string rather than passed through.
        sdk.getSkillInstance(homeId).getSkillSettingConfigs(name ?: "", toResultCallback(it))
    }

    override suspend fun getSkillNameMap() = suspendCancellableCoroutine<Resource<Map<String, String>>> {
        // This request has no home parameter, so skill instance 0 is used. getSkillConfigSheet
        // does the same.
        sdk.getSkillInstance(0).getCommonH5LinkMap(toResultCallback(it))
    }

    /**
     * The SDK request issued here is checkSettingsUnset for the given key, and its Boolean result
     * is returned in the Resource.
     */
    override suspend fun setSkillEnabled(homeId: Long, key: String?) = suspendCancellableCoroutine<Resource<Boolean>> {
        sdk.getSkillInstance(homeId).checkSettingsUnset(key, toResultCallback(it))
    }

    override suspend fun getSkillConfigSheet(key: String?) = suspendCancellableCoroutine<Resource<SkillConfigSheetBean>> {
        sdk.getSkillInstance(0).fetchLatestSkillConfigs(key, toResultCallback(it))
    }

    /**
     * Reads the setting step status for the key within the given home.
     */
    override suspend fun getSkillSettingValue(homeId: Long, key: String?) = suspendCancellableCoroutine<Resource<SkillSettingValueBean>> {
        sdk.getSkillInstance(homeId).fetchSettingStepStatus(key, toResultCallback(it))
    }

    override fun release() {

    }

}
