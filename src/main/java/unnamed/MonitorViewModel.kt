/*
 * Wraps a home's security-service calls and exposes each result as live data. Callback-based loads
 * put a successful result into their own live data and the error message into the shared errorMsg.
 * loadServiceInfo makes two blocking calls in sequence on the IO dispatcher. CoroutineErrorHandler
 * routes its ResultException messages to errorMsg. Two mapper functions copy contact fields
 * between ContactBean and EmergencyContactBean. The loads do not depend on each other and need no
 * particular call order.
 */
package unnamed

import androidx.lifecycle.LiveData

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.alarm.protection.bean.ServiceInfoBean
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.tysecurity.bean.ContactBean
import com.tuya.smart.tysecurity.bean.ContainsMcBean
import com.tuya.smart.tysecurity.bean.MonitorConfigBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.tysecurity.bean.MonitorSiteBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MonitorViewModel : BaseViewModel2() {
    /**
     * This is internal so CoroutineErrorHandler can write to it. Every load reports its failures
     * here.
     */
    internal val _errorMsg = UpdatableLiveData<String>()
    val errorMsg: LiveData<String> get() = _errorMsg
    private val _serviceState = UpdatableLiveData<MonitorServiceStateBean>()
    val serviceState get() = _serviceState
    private val _monitorConfig = UpdatableLiveData<MonitorConfigBean>()
    val monitorConfig get() = _monitorConfig
    private val _resultFlag = UpdatableLiveData<Boolean>()
    val resultFlag get() = _resultFlag
    private val _containsMc = UpdatableLiveData<ContainsMcBean>()
    val containsMc get() = _containsMc
    private val _serviceInfo = UpdatableLiveData<ServiceInfoBean>()
    val serviceInfo get() = _serviceInfo
    /**
     * Bound to this instance, so any failure in loadServiceInfo can reach _errorMsg.
     */
    private val exceptionHandler = CoroutineErrorHandler(this)

    /**
     * Copies eight fields one by one, keeping list order and size. An empty list gives an empty
     * list. Any other fields of the new bean keep their defaults.
     */
    fun toEmergencyContacts(list: List<ContactBean>): List<EmergencyContactBean> {
        return list.map {
            EmergencyContactBean().apply {
                areaCode = it.areaCode
                phone = it.phone
                firstName = it.firstName
                lastName = it.lastName
                id = it.id
                homeId = it.homeId
                sequence = it.sequence
                gmtCreate = it.gmtCreate
            }
        }
    }

    /**
     * The inverse of toEmergencyContacts over the same eight fields, so a round trip keeps only
     * those fields.
     */
    fun toContacts(list: List<EmergencyContactBean>): List<ContactBean> {
        return list.map {
            ContactBean().apply {
                areaCode = it.areaCode
                phone = it.phone
                firstName = it.firstName
                lastName = it.lastName
                id = it.id
                homeId = it.homeId
                sequence = it.sequence
                gmtCreate = it.gmtCreate
            }
        }
    }

    fun loadMonitorConfig(homeId: Long) {
        SecurityApiFacade.instance.getMonitorConfig(homeId, object :
            ITuyaResultCallback<MonitorConfigBean> {
            override fun onSuccess(result: MonitorConfigBean?) {
                // The nullable result is forwarded without a null check.
                _monitorConfig.update(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // errorCode is dropped; only the message reaches errorMsg.
                _errorMsg.update(errorMessage)
            }

        })
    }

    fun saveSiteAndContacts(
        homeId: Long,
        siteType: Int,
        siteInfo: MonitorSiteBean,
        contacts: ArrayList<ContactBean>
    ) {
        SecurityApiFacade.instance.updateMonitorSite(
            homeId,
            siteType,
            siteInfo,
            contacts,
            object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // resultFlag carries the Boolean from the service. A failure goes to errorMsg
                    // instead of setting false.
                    _resultFlag.update(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    _errorMsg.update(errorMessage)
                }
            })
    }

    /**
     * The home's monitoring state lands in serviceState; failure text goes to errorMsg.
     */
    fun loadServiceState(homeId: Long) {
        // Creates a new alarm instance on every call, instead of going through SecurityApiFacade.
        TuyaSecurityBaseSdk.getInstance().newAlarmInstance(homeId).getHomeMonitorStateWithHomeId(object :
            ITuyaResultCallback<MonitorServiceStateBean> {
            override fun onSuccess(result: MonitorServiceStateBean?) {
                _serviceState.update(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _errorMsg.update(errorMessage)
            }
        })
    }

    /**
     * The parameter homdId is passed straight through as the home id.
     */
    fun loadContainsMc(homdId: Long) {
        SecurityApiFacade.instance.getContainsMc(homdId, object :
            ITuyaResultCallback<ContainsMcBean> {
            override fun onSuccess(result: ContainsMcBean?) {
                _containsMc.update(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _errorMsg.update(errorMessage)
            }
        })
    }

    /**
     * Launched in GlobalScope, so the returned Job is the only handle for cancelling it. A throw
     * from either call goes to exceptionHandler.
     */
    fun loadServiceInfo(homeId: Long) = GlobalScope.launch(exceptionHandler) {
        val dealerBean = withContext(Dispatchers.IO) {
            SecurityApiFacade.instance.getServiceDealer(homeId)
        }
        // Starts only after the dealer call returns. If getServiceDealer throws, this call never
        // runs and serviceInfo is not updated.
        val cloudBindServiceBean = withContext(Dispatchers.IO) {
            SecurityApiFacade.instance.getCloudBindService(homeId)
        }
        // Combines the commodity level and code from the cloud binding with the channel and dealer
        // ids from the dealer result.
        val info = ServiceInfoBean(
            cloudBindServiceBean.commodityLevel,
            cloudBindServiceBean.code,
            dealerBean.channelId,
            dealerBean.dealerId
        )
        // Runs on Dispatchers.Default, because the launch names no dispatcher and withContext
        // returns to it.
        _serviceInfo.update(info)
    }
}
