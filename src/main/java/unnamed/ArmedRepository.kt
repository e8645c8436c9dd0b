/*
 * Exposes home security-mode requests to callers through a lazily created ArmedServiceImpl. Most
 * methods build an anonymous NetworkBoundResource whose fetch calls one service method and returns
 * its LiveData. The fetch starts when the object is constructed, so each call sends its own
 * request. The two fetchDeviceIds methods instead return the service's Resource straight to a
 * suspending caller. release forwards to the service so its resources can be freed.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.IRepository
import com.tuya.smart.homearmed.data.service.IArmedService
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.tysecurity.bean.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType
import com.tuya.smart.optimus.security.base.api.bean.armed.GatewayModelResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean

class ArmedRepository : IRepository {

    /**
     * 懒加载模式：只在需要时才获取 ArmedService 实例
     * 使用 lazy {} 确保只有在第一次访问 mArmedService 时才创建实例
     */
    private val mArmedService: IArmedService by lazy { ArmedServiceImpl() }

    /**
     * 获取当前家庭安防模式
     *
     * @param gid 家庭id
     * @return 返回家庭安防模式结果
     */
    fun getHomeMode(gid: Long): LiveData<Resource<HomeModeGetBean>> {
        // Building the object launches fetch at once on the main scope, and result first holds a
        // loading Resource until fetch posts its value.
        return object : NetworkBoundResource<HomeModeGetBean>() {
            override suspend fun fetch(): Resource<HomeModeGetBean> {
                return mArmedService.getHomeMode(gid)
            }
        }.result
    }

    /**
     * 设置家庭安防模式
     *
     * @param gid  家庭id
     * @param mode 安防模式
     * @return 返回结果
     */
    fun setHomeMode(gid: Long, mode: String): LiveData<Resource<String>> =
        object : NetworkBoundResource<String>() {
            // The mode string is passed through unchecked; its accepted values come from the
            // service.
            override suspend fun fetch(): Resource<String> {
                return mArmedService.setHomeMode(gid, mode)
            }
        }.result

    /**
     * 获取延时时间列表
     *
     * @param gid 家庭id
     * @return 返回延时时间列表
     */
    fun getDelayDates(gid: Long): LiveData<Resource<ArrayList<DelayDateBean>>> {
        return object : NetworkBoundResource<ArrayList<DelayDateBean>>() {
            override suspend fun fetch(): Resource<ArrayList<DelayDateBean>> {
                return mArmedService.getDelayDates(gid)
            }
        }.result
    }

    /**
     * 获取当前家庭信息
     *
     * @param gid 家庭id
     * @return 返回家庭信息
     */
    fun getHomeInfo(gid: Long): LiveData<Resource<HomeInfoBean>> {
        return object : NetworkBoundResource<HomeInfoBean>() {
            override suspend fun fetch(): Resource<HomeInfoBean> {
                return mArmedService.getHomeInfo(gid)
            }
        }.result
    }

    /**
     * 获取安防模式关联的设备
     *
     * @param gid  家庭id
     * @param mode 安防模式
     * @return 返回安防模式关联的设备
     */
    fun getModeSettingDevices(
        gid: Long,
        mode: String
    ): LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> {
        return object : NetworkBoundResource<ArrayList<ModeSettingDeviceBean>>() {
            override suspend fun fetch(): Resource<ArrayList<ModeSettingDeviceBean>> {
                return mArmedService.getModeSettingDevices(gid, mode)
            }
        }.result
    }

    /**
     * 获取家庭下当前所有忽略防区的明细
     *
     * @param gid 家庭id
     * @return 返回家庭下当前所有忽略防区的明细
     */
    fun getBypassDetails(gid: Long): LiveData<Resource<ArrayList<BypassDetailBean>>>  {
        return object : NetworkBoundResource<ArrayList<BypassDetailBean>>() {
            override suspend fun fetch(): Resource<ArrayList<BypassDetailBean>> {
                return mArmedService.getBypassDetails(gid)
            }
        }.result
    }

    /**
     * 获取家庭下DP点异常明细
     *
     * @param gid 家庭id
     * @return 返回家庭下DP点异常明细
     */
    fun getDpAbnormals(gid: Long): LiveData<Resource<ArrayList<DpAbnormalBean>>> {
        return object : NetworkBoundResource<ArrayList<DpAbnormalBean>>() {
            override suspend fun fetch(): Resource<ArrayList<DpAbnormalBean>> {
                return mArmedService.getDpAbnormals(gid)
            }
        }.result
    }

    /**
     * SOS告警
     *
     * @param gid  家庭id
     * @param type SOS告警类型
     * @return 返回结果
     */
    fun setSosAlarmType(gid: Long, type: SosAlarmType): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean>() {
            override suspend fun fetch(): Resource<Boolean> {
                // Despite the setter-like name, this calls startSosAlarm on the service with the
                // given type.
                return mArmedService.startSosAlarm(gid, type)
            }
        }.result
    }

    /**
     * 获取网关模式相关信息
     *
     * @param gid  家庭id
     * @param mode 安防模式
     * @return 返回网关模式相关信息
     */
    fun getGatewayModel(gid: Long, mode: String): LiveData<Resource<GatewayModelResult>> {
        // Uses the same home id and mode as getModeSettingDevices, but fetches gateway-level data
        // through getGatewayModel.
        return object : NetworkBoundResource<GatewayModelResult>() {
            override suspend fun fetch(): Resource<GatewayModelResult> {
                return mArmedService.getGatewayModel(gid, mode)
            }
        }.result
    }

    /**
     * suspend 函数方式
     * 返回设备 id 列表
     */
    suspend fun fetchDeviceIds(gid: Long, mode: String): Resource<ArrayList<String>> {
        return mArmedService.getIgnoredSecurityDevices(gid, mode)
    }

    /**
     * suspend 函数方式
     * 返回设备 id 列表
     */
    suspend fun fetchDeviceIdsForMode(gid: Long, mode: String): Resource<ArrayList<String>> {
        return mArmedService.getIgnoredVirtualDevices(gid, mode)
    }

    /**
     * If no request has run yet, this first access to the lazy property creates the service just
     * to release it.
     */
    fun release() {
        mArmedService.release()
    }
}
