/*
 * Keeps the device management screen's home data current and reorders devices within the home,
 * reporting each outcome through BaseModel's result calls with codes 1 to 3. Construction reads
 * the current home id and registers a listener with the device service. Device and group add,
 * remove and rename events then drive refreshHome, which fetches the cached home and hands off to
 * onHomeLoaded. onHomeLoaded asks FamilyHomeDataManager to update devices and, once that finishes,
 * reports code 3 through TaskRunner's executor. onDestroy must run to unregister the listener.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.L
import android.os.Handler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.device.management.model.IDeviceManagementModel
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

class DeviceManagementModel(ctx: Context, handler: Handler) :
    BaseModel(ctx, handler), IDeviceManagementModel {
    /**
     * Captured once in init, so sortDevices keeps using this value even if the current home
     * changes later; refreshHome and reloadHome read the family service on each call instead.
     */
    private var homeId: Long
    private val homeListType = "home_list_type"
    private lateinit var familyService: AbsFamilyService
    private var deviceService: AbsDeviceService? = null
    /**
     * Only the six add, remove and rename events trigger a refresh; list updates and onRefresh are
     * ignored.
     */
    private val deviceServiceListener: OnDeviceServiceListener =
        object : OnDeviceServiceListener {
            override fun onDeviceRemoved(devId: String) {
                refreshHome()
            }

            override fun onGroupRenamed(devId: Long, newName: String) {
                refreshHome()
            }

            override fun onDeviceRenamed(devId: String, newName: String) {
                refreshHome()
            }

            override fun onGroupAdded(addGroupId: Long) {
                refreshHome()
            }

            override fun onGroupRemoved(isRemoveGroup: Long) {
                refreshHome()
            }

            override fun onItemsRemoved(ids: List<String>?, isRemoveGroup: Boolean) {
                refreshHome()
            }

            override fun onDeviceListUpdated(deviceBeans: List<DeviceBean>) {
            }

            override fun onGroupListUpdated(groupBeans: List<GroupBean>) {
            }

            override fun onRefresh() {}
        }

    init {
        val familyService =
            MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        homeId = familyService.currentHomeId
        this.familyService =
            MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        // The cast is nullable, so a missing device service leaves deviceService null and no
        // listener is registered.
        deviceService =
            MicroServiceManager.getInstance().findService(AbsDeviceService::class.java.name) as AbsDeviceService?
        deviceService?.registerListener(deviceServiceListener)
        L.i(TAG, "DeviceManagementModel.init  homeId:$homeId")
    }

    fun refreshHome() {
        val dataInstance = TuyaHomeSdk.getDataInstance()
        val bean = dataInstance.getHomeBean(familyService.currentHomeId)
        onHomeLoaded(bean)
    }

    // Reloads the family data and reports the refresh once the device data is ready.
    private fun onHomeLoaded(bean: HomeBean?) {
        FamilyHomeDataManager.getInstance().updateHome(
            null
        )
        FamilyHomeDataManager.getInstance()
            .updateDevices(object : Runnable {
                override fun run() {
                    // The result is handed to TaskRunner's executor rather than sent from inside
                    // the updateDevices callback, so code 3 is reported wherever that executor
                    // runs it.
                    TaskRunner.getExecutor()
                        .execute(object : Runnable {
                            override fun run() {
                                resultSuccess(getRefreshWhat(), null)
                            }
                        })
                }
            })
    }

    /**
     * The home id is sent as its decimal string, so 42 becomes "42". Both outcomes dismiss
     * LoadingDialog before reporting, with code 1 on success or code 2 with the SDK's code and
     * message.
     */
    fun sortDevices(devIds: List<DeviceAndGroupInHomeBean>) {
        TuyaHomeSdk
            .newHomeInstance(homeId)
            .sortDevInHome(
                "$homeId", devIds,
                object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        LoadingDialog.dismiss()
                        resultError(getSortErrorWhat(), code, error)
                    }

                    override fun onSuccess() {
                        LoadingDialog.dismiss()
                        resultSuccess(getSortSuccessWhat(), null)
                    }
                })
    }

    fun reloadHome() {
        // A zero current home id or a missing home bean ends here without reporting anything.
        if (familyService.currentHomeId != 0L) {
            val home = TuyaHomeSdk.newHomeInstance(familyService.currentHomeId)
            val homeBean = home.getHomeBean()
            if (null != homeBean) {
                onHomeLoaded(homeBean)
            }
        }
    }

    override fun onDestroy() {
        deviceService?.unregisterListener(deviceServiceListener)
    }

    // Result codes passed to resultSuccess/resultError.
    fun getSortSuccessWhat(): Int {
        return 1
    }

    fun getSortErrorWhat(): Int {
        return 2
    }

    fun getRefreshWhat(): Int {
        return 3
    }

    companion object {
        private var TAG = "DeviceManagementModel"
    }
}
