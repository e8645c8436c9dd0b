/*
 * Wraps the security SDK and SecurityService calls for locks, emergency contacts, monitor
 * configuration, service dealer and cloud binding, each scoped by a home id. Most methods get a
 * per-home manager and pass the caller's callback straight to it. getServiceDealer and
 * getCloudBindService instead turn a callback into a suspend function, using a private callback
 * class that resumes the continuation. Each of these classes must resume exactly once, because
 * resuming a suspendCoroutine continuation twice throws IllegalStateException.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceDealerBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.tysecurity.bean.CloudBindServiceBean
import com.tuya.smart.tysecurity.bean.ContactBean
import com.tuya.smart.tysecurity.bean.ContainsMcBean
import com.tuya.smart.tysecurity.bean.LockBean
import com.tuya.smart.tysecurity.bean.MonitorConfigBean
import com.tuya.smart.tysecurity.bean.MonitorSiteBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 安全服务、紧急联系人及服务商相关接口的封装，部分回调被转换为 suspend 挂起函数。
 */
class SecurityApiFacade private constructor() {

    companion object {
        /**
         * The nested object creates the instance on first access, and the JVM runs that
         * initialization only once, so all callers share one facade.
         */
        val instance: SecurityApiFacade get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = SecurityApiFacade()
    }

    private val sdk = TuyaSecurityBaseSdk.getInstance()

    /**
     * 获取门锁列表
     */
    fun getLocks(gid: Long, listener: ITuyaResultCallback<ArrayList<LockBean>>) {
        val service = SecurityService.getInstance(gid)
        service.getDoorLocks(listener)
    }

    /**
     * 获取紧急联系人
     */
    fun getEmergencyContacts(gid: Long, listener: ITuyaResultCallback<ArrayList<EmergencyContactBean>>) {
        // A new emergency manager is requested on every call, so no manager state carries over
        // between operations.
        val emergencyManager = sdk.newEmergencyInstance(gid)
        emergencyManager.getLocationEmergencyConnectWithHomeId(listener)
    }

    /**
     * 删除紧急联系人
     */
    fun deleteEmergencyContacts(gid: Long, ids: ArrayList<Int>, listener: ITuyaResultCallback<Boolean>) {
        val emergencyManager = sdk.newEmergencyInstance(gid)
        emergencyManager.deleteConnectWithHomeId(ids, listener)
    }

    /**
     * 新增紧急联系人
     */
    fun addEmergencyContact(gid: Long, contactBean: EmergencyContactBean, listener: ITuyaResultCallback<EmergencyContactBean>) {
        val emergencyManager = sdk.newEmergencyInstance(gid)
        // Only phone, email, first and last name and area code are read from the bean; its other
        // fields are not sent.
        emergencyManager.addNewConnectWithHomeId(
            contactBean.phone,
            contactBean.email,
            contactBean.firstName,
            contactBean.lastName,
            contactBean.areaCode,
            10,
            listener
        )
    }

    /**
     * 编辑紧急联系人
     */
    fun editEmergencyContacts(gid: Long, contactBeans: ArrayList<EmergencyContactBean>, listener: ITuyaResultCallback<Boolean>) {
        val emergencyManager = sdk.newEmergencyInstance(gid)
        emergencyManager.editConnectWithHomeId(contactBeans, listener)
    }

    /**
     * 获取报警接收配置
     */
    fun getMonitorConfig(gid: Long, listener: ITuyaResultCallback<MonitorConfigBean>) {
        val modeManager = SecurityService.getInstance(gid)
        modeManager.getMonitorConfig(listener)
    }

    /**
     * 更新报警接收配置
     */
    fun updateMonitorSite(gid: Long, siteId: Int, siteInfo: MonitorSiteBean, contacts: ArrayList<ContactBean>, listener: ITuyaResultCallback<Boolean>) {
        val modeManager = SecurityService.getInstance(gid)
        // siteId, siteInfo and contacts are passed together in one save call, with the caller's
        // callback receiving the Boolean result.
        modeManager.saveMonitorConfig(siteId, siteInfo, contacts, listener)
    }

    /**
     * 获取服务商信息；本地缓存的 channelId 或 dealerId 为空时从服务端获取
     */
    suspend fun getServiceDealer(gid: Long): ServiceDealerBean = suspendCoroutine { cont ->
        val cachedChannelId = HostingManager.getInstance().newServiceInstance(gid).getServiceInfoChannelId()
        val cachedDealerId = HostingManager.getInstance().newServiceInstance(gid).getServiceInfoDealerId()
        // If either cached id is null or empty, the dealer info is fetched from the service; for
        // example, channel "c1" with dealer "" still triggers the fetch.
        if (cachedChannelId.isNullOrEmpty() || cachedDealerId.isNullOrEmpty()) {
            HostingManager.getInstance().newServiceInstance(gid).getServiceInfoWithHandler(ServiceInfoCallback(cachedChannelId, cachedDealerId, cont, gid))
            // Returning here leaves the continuation suspended until ServiceInfoCallback resumes
            // it; falling through would resume it a second time.
            return@suspendCoroutine
        }
        // When both ids are cached, the bean is built from them alone, so its other fields keep
        // their defaults and the coroutine resumes at once.
        val serviceDealerBean = ServiceDealerBean().apply {
            channelId = cachedChannelId
            dealerId = cachedDealerId
        }
        cont.resume(serviceDealerBean)
    }

    /**
     * Holds the cached ids, which a bound result overwrites inside this callback object only.
     */
    private class ServiceInfoCallback(
        private var channelId: String?,
        private var dealerId: String?,
        private val cont: Continuation<ServiceDealerBean>,
        private val gid: Long
    ) : ITuyaResultCallback<ServiceDealerBean> {
        override fun onSuccess(result: ServiceDealerBean?) {
            handleServiceInfo(result)
        }

        private fun handleServiceInfo(result: ServiceDealerBean?) {
            // A null result or an unbound dealer resumes with that result or an empty bean, so the
            // caller of getServiceDealer must check isBind.
            if (result == null || !result.isBind) {
                // 未绑定服务商时以未绑定结果恢复协程
                cont.resume(result ?: ServiceDealerBean())
            } else {
                channelId = result.channelId
                dealerId = result.dealerId
                cont.resume(result)
            }
        }

        override fun onError(code: String?, error: String?) {
            // A null code or error becomes an empty string, so the coroutine is always resumed.
            cont.resumeWithException(ResultException(code ?: "", error ?: ""))
        }
    }

    /**
     * 获取云绑定服务信息
     */
    suspend fun getCloudBindService(gid: Long): CloudBindServiceBean = suspendCoroutine { cont ->
        SecurityService.getInstance(gid).getCloudBindService(CloudBindCallback(cont))
    }

    /**
     * Bridges getCloudBindService: success resumes with a value, and an error resumes with a
     * ResultException.
     */
    private class CloudBindCallback(private val cont: Continuation<CloudBindServiceBean>) : ITuyaResultCallback<CloudBindServiceBean> {
        override fun onSuccess(result: CloudBindServiceBean?) {
            handleCloudBind(result)
        }

        private fun handleCloudBind(result: CloudBindServiceBean?) {
            // A null result becomes a default bean rather than an exception, so callers always get
            // a non-null value but must check its fields.
            cont.resume(result ?: CloudBindServiceBean())
        }

        override fun onError(code: String?, error: String?) {
            // Same as the dealer callback: a null code or error becomes an empty string.
            cont.resumeWithException(ResultException(code ?: "", error ?: ""))
        }
    }

    fun getContainsMc(gid: Long, listener: ITuyaResultCallback<ContainsMcBean>) {
        SecurityService.getInstance(gid).getServiceDetail(listener)
    }

    /**
     * alarmId and state go to SecurityService unchanged; state is not range-checked in this
     * method.
     */
    fun updateAlarmState(gid: Long, alarmId: String, state: Int, listener: ITuyaResultCallback<Boolean>) {
        SecurityService.getInstance(gid).updateAlarmState(alarmId, state, listener)
    }
}
