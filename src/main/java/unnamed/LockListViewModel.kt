/*
 * Loads the locks configured on a gateway and gives each one a status before publishing the list.
 * loadLockList sends the request through SecurityApiFacade. On success its callback runs
 * updateLockStatuses over the result, which sets each lock's status from the cached device and DP
 * data in TuyaHomeSdk, and posts the list to lockList. On failure only the message is posted to
 * errorMessage.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.base.bean.ProtectionDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.tysecurity.bean.DpAbnormalBean
import com.tuya.smart.tysecurity.bean.LockBean

/** 门锁列表ViewModel（门锁配置列表）
 * 管理门锁列表数据的获取
 */
class LockListViewModel : BaseViewModel2() {
    // 安全SDK实例
    private val securitySdk: TuyaSecurityBaseSdk?

    // 错误消息
    private val _errorMessage: BaseLiveData<String?> = BaseLiveData()

    init {
        // The SDK instance is fetched once, at construction, and kept for the life of the view
        // model.
        securitySdk = TuyaSecurityBaseSdk.getInstance()
    }

    val errorMessage: LiveData<String?>
        get() = _errorMessage

    private val protectionDevices = BaseLiveData<MutableList<ProtectionDeviceBean?>?>()

    private val alarmDevices = BaseLiveData<MutableList<ProtectionDeviceBean?>?>()

    private val modeSettingDevices = BaseLiveData<MutableList<ModeSettingDeviceBean?>?>()

    private val loadingMessage = BaseLiveData<String?>()

    private val _lockList = BaseLiveData<ArrayList<LockBean>?>()
    /**
     * This is exposed as BaseLiveData rather than LiveData, so callers can also write to it, and
     * observers receive the same list object that updateLockStatuses changed.
     */
    val lockList: BaseLiveData<ArrayList<LockBean>?>
        // 门锁列表
        get() = _lockList

    private val operationSuccess = BaseLiveData<Boolean?>()

    private val abnormalDps = BaseLiveData<MutableList<DpAbnormalBean?>?>()

    private val abnormalMessage = BaseLiveData<String?>()

    private val operationFinished = BaseLiveData<Boolean?>()

    override fun onCleared() {
        super.onCleared()
    }

    /** 加载门锁列表
     * 从API获取门锁配置列表
     * @param gwId 网关ID
     */
    fun loadLockList(gwId: Long) {
        // Nothing is cached: each call sends a fresh request, and each successful response
        // replaces the value held in lockList.
        SecurityApiFacade.instance.getLocks(gwId, object : ITuyaResultCallback<ArrayList<LockBean>> {
            override fun onSuccess(result: ArrayList<LockBean>?) {
                handleLocks(result)
            }

            fun handleLocks(result: ArrayList<LockBean>?) {
                // Statuses are filled in before posting, so observers never get a lock without its
                // status; a null result is posted as null.
                _lockList.postData(updateLockStatuses(result))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Only the message is kept and the error code is dropped, so lockList keeps
                // whatever value it had before.
                _errorMessage.postData(errorMessage)
            }
        })
    }

    // 状态: 0 无锁状态DP, 1 开锁值, 2 其他值, 3 设备不存在或离线
    private fun updateLockStatuses(locks: ArrayList<LockBean>?): ArrayList<LockBean>? {
        // A null list is returned unchanged, and an empty list is returned without any device
        // lookups.
        if (locks != null) {
            for (lock in locks) {
                // The device comes from the cached home data, and a device that is missing or
                // reported offline gets status 3 whatever its DPs hold.
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(lock.getDevId())
                if (deviceBean != null && deviceBean.getIsOnline()) {
                    // An online lock with no status DP gets 0, and no DP value is read for it.
                    if (lock.getLockStatusDp() == null) {
                        lock.setStatus(0)
                    } else if ((TuyaHomeSdk.getDataInstance().getDp(lock.getDevId(), lock.getLockRemoteDp().getLockPoint())?.toString() ?: "") ==
                        lock.getLockRemoteDp().getOpenValue()
                    ) {
                        // The current value of the lock point is turned into a string, with null
                        // read as empty, and compared as text with the open value; for example, a
                        // stored true matches an open value of "true" and gives 1, while any other
                        // value gives 2.
                        lock.setStatus(1)
                    } else {
                        lock.setStatus(2)
                    }
                } else {
                    lock.setStatus(3)
                }
            }
        }
        // The same list is returned after being changed in place, so the caller's reference and
        // the posted value are one object.
        return locks
    }
}
