/*
 * Wraps alarm and monitoring-center requests as LiveData streams. Each method hands a lambda that
 * calls the lazily created AlarmRepository2 service to NetworkBoundResource.Factory.create2 and
 * returns its result. The fetch is launched when the resource is built, so every call sends a new
 * request. The returned LiveData starts as loading and later holds the service's Resource, or an
 * error Resource if the call throws.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.bean.ConfigItem
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.IRepository
import com.tuya.smart.homearmed.data.service.IAlarmService
import com.tuya.smart.optimus.security.base.api.bean.alarm.AgreementBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean

class AlarmRepository : IRepository {

    /**
     * 懒加载模式：只在需要时才获取 AlarmService 实例
     * 使用 lazy {} 确保只有在第一次访问 mAlarmService 时才创建实例
     */
    private val mAlarmService: IAlarmService by lazy { AlarmRepository2() }

    /**
     * The create2 lambda calls mAlarmService, so the first call to any method here is what builds
     * the AlarmRepository2 instance.
     */
    fun getMcTypeResult(gid: Long): LiveData<Resource<McTypeBean>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.getMonitorCenterType(gid)
        }).result
        return liveData
    }

    fun getConfigItemResult(gid: Long, version: String, serviceCode: Int): LiveData<Resource<List<ConfigItem>>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.getMcSettingConfig(gid, version, serviceCode)
        }).result
        return liveData
    }

    fun getMcSettingValueResult(gid: Long, version: String, serviceCode: Int): LiveData<Resource<McSettingValueBean>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.getMcSettingValue(gid, version, serviceCode)
        }).result
        return liveData
    }

    fun getMonitorServiceStateResult(gid: Long): LiveData<Resource<MonitorServiceStateBean>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.getHomeMonitorState(gid)
        }).result
        return liveData
    }


    /**
     * The service takes enable before version, the reverse of this method's parameter order, so
     * keep the arguments in this order when editing.
     */
    fun updateAlarmSwitchResult(gid: Long, version: String, enable: Boolean): LiveData<Resource<Boolean>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.updateMcProServiceStatus(gid, enable, version)
        }).result
        return liveData
    }

    fun getAgreementResult(gid: Long, serviceCode: Int): LiveData<Resource<AgreementBean>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.getAgreementStatus(gid, serviceCode)
        }).result
        return liveData
    }

    /**
     * Calls acceptAgreement; the agreement state read by getAgreementResult is not cached or
     * refreshed here, so callers must fetch it again to see the change.
     */
    fun getConfirmResult(gid: Long, serviceCode: Int): LiveData<Resource<Boolean>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.acceptAgreement(gid, serviceCode)
        }).result
        return liveData
    }

    /**
     * Forwards pwd to setMcPassword without checking it, so empty or malformed input reaches the
     * service as is.
     */
    fun getCheckPwdResult(gid: Long, agreementType: Int, pwd: String): LiveData<Resource<Boolean>> {
        val liveData = NetworkBoundResource.Factory.create2(fetchNetwork = {
            mAlarmService.setMcPassword(gid, agreementType, pwd)
        }).result
        return liveData
    }

}
