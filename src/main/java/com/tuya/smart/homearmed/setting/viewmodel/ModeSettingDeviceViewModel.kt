/*
 * Turns a mode's device list, fetched from ModeSettingRepository for the current home, into a flat
 * list of typed rows for display, and sends edited selections back through the same repository.
 * Loading goes fetchDeviceTypes, then a switchMap, then buildDeviceTypeList, which sorts each
 * device into one of three buckets and lays them out as titled sections. Every load pushes its
 * result into the single shared deviceTypeSource. Saving works the same way through saveBodySource
 * and saveResult, so each call to saveDeviceList starts a new repository save. Both sources are
 * written with setValue, so the public calls must run on the main thread.
 */
package com.tuya.smart.homearmed.setting.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.api.PackageSkillService
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.ModeSettingDeviceTypeBean
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.setting.bean.SaveDeviceListModeBody
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.DefaultLiveData
import unnamed.FamilyRoleManager
import unnamed.ModeSettingRepository
import unnamed.R
import unnamed.MicroServiceManager
import unnamed.SpDeviceFilter

class ModeSettingDeviceViewModel : BaseViewModel() {
    private val mModeSettingRepository: ModeSettingRepository by lazy { ModeSettingRepository() }
    private val mPackageSkillService: PackageSkillService by lazy {
        // The service is looked up by its class name and cast straight to PackageSkillService on
        // first use.
        MicroServiceManager.getInstance().findService(PackageSkillService::class.java.name) as PackageSkillService
    }

    /**
     * This is replaced with a new chain on every loadDeviceTypes call and stays null until the
     * first call.
     */
    private var deviceTypeLiveData: LiveData<ArrayList<ModeSettingDeviceTypeBean>>? = null

    /**
     * This one instance is returned from every fetch's switchMap, so all loads publish into the
     * same holder.
     */
    private val deviceTypeSource = MutableLiveData<ArrayList<ModeSettingDeviceTypeBean>>()

    private val saveBodySource = MutableLiveData<SaveDeviceListModeBody>()

    /**
     * switchMap drops the previous save's LiveData, so observers see only the result of the latest
     * body. The save runs only while saveResult has an active observer.
     */
    val saveResult: LiveData<Resource<Boolean>> = saveBodySource.switchMap { body ->
        if (body == null) {
            // A null body requests no save.
            DefaultLiveData.create()
        } else {
            mModeSettingRepository.saveModeSettings(
                FamilyRoleManager.getHomeId(),
                body.mode,
                body.data
            )
        }
    }

    /**
     * Callers must observe the returned LiveData, because each call builds a new chain and
     * replaces the previous one.
     */
    fun loadDeviceTypes(type: String): LiveData<ArrayList<ModeSettingDeviceTypeBean>>? {
        fetchDeviceTypes(type)
        return deviceTypeLiveData
    }

    private fun fetchDeviceTypes(modeId: String) {
        deviceTypeLiveData = mModeSettingRepository.fetchModeDevices(
            FamilyRoleManager.getHomeId(),
            modeId
        ).switchMap {
            // A null data list becomes an empty row list (see buildDeviceTypeList). setValue here
            // requires the main thread.
            deviceTypeSource.value = buildDeviceTypeList(it.data as ArrayList<ModeSettingDeviceBean>?)
            deviceTypeSource as LiveData<ArrayList<ModeSettingDeviceTypeBean>>
        }
    }

    fun saveDeviceList(body: SaveDeviceListModeBody) {
        saveBodySource.value = body
    }

    /**
     * Output order is: a security title (type 3) and the grouped parent/child rows, then a cloud
     * gateway title and the virtual devices, then an IPC title and the SpDeviceFilter devices. The
     * last two sections appear only when VIRTUAL_GATEWAY_SERVICE is not supported.
     */
    private fun buildDeviceTypeList(devices: ArrayList<ModeSettingDeviceBean>?): ArrayList<ModeSettingDeviceTypeBean> {
        if (devices == null ||
            devices.isEmpty()
        ) {
            return ArrayList()
        }
        val typeList = ArrayList<ModeSettingDeviceTypeBean>()
        val virtualList = ArrayList<ModeSettingDeviceTypeBean>()
        val securityList = ArrayList<ModeSettingDeviceTypeBean>()
        val deviceTypeList = ArrayList<ModeSettingDeviceTypeBean>()
        val virtualDeviceList = ArrayList<ModeSettingDeviceBean>()
        val spDeviceList = ArrayList<ModeSettingDeviceBean>()
        val subGroupedList = ArrayList<ModeSettingDeviceBean>()
        // The order of checks sets precedence. A device with a matching security capability is
        // grouped even if it is virtual or an Sp device. Devices that match nothing are grouped
        // too.
        for (device in devices) {
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device.deviceId)
            if (isSecurityDevice(deviceBean)) {
                subGroupedList.add(device)
            } else if (device.isVirtualDevice) {
                virtualDeviceList.add(device)
            } else if (SpDeviceFilter.isSpDevice(deviceBean?.category)) {
                spDeviceList.add(device)
            } else {
                subGroupedList.add(device)
            }
        }
        // Note the crossed names: virtualList holds the Sp-category rows and securityList holds
        // the virtual-device rows.
        virtualList.addAll(toDeviceTypeBeans(spDeviceList))
        securityList.addAll(toVirtualDeviceTypeBeans(virtualDeviceList))

        // Group devices under their parent, or under themselves when they have no parent
        val groupedDevices = subGroupedList.groupBy { device ->
            val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(device.deviceId)
            // A device missing from the cache gets a null key.
            bean?.parentId ?: bean?.devId
        }
        // A group whose key resolves to no cached device is dropped together with all its members.
        groupedDevices.entries.forEach { (key, value) ->
            TuyaHomeSdk.getDataInstance().getDeviceBean(key)?.let { bean: DeviceBean ->
                deviceTypeList.addAll(buildSubDeviceTypes(devices, bean, value))
            }
        }

        if (deviceTypeList.isNotEmpty()) {
            var bean = ModeSettingDeviceTypeBean(3)
            bean.typeTitle = TuyaSdk.getApplication().resources.getString(
                    R.string.hs_security_device
                )
            typeList.add(bean)
            typeList.addAll(deviceTypeList)
        }
        if (!securityList.isNullOrEmpty()) {
            if (!mPackageSkillService.isSupported("VIRTUAL_GATEWAY_SERVICE")) {
                var bean = ModeSettingDeviceTypeBean(3)
                bean.typeTitle = TuyaSdk.getApplication().resources.getString(
                        R.string.hs_cloud_security_gateway
                    )
                // isBottomTitle is set only when an earlier section was added above this title.
                bean.isBottomTitle = deviceTypeList.size > 0
                typeList.add(bean)
                typeList.addAll(securityList)
            }
        }
        if (virtualList.isNotEmpty()) {
            if (!mPackageSkillService.isSupported("VIRTUAL_GATEWAY_SERVICE")) {
                var bean = ModeSettingDeviceTypeBean(3)
                bean.typeTitle = TuyaSdk.getApplication().resources.getString(
                        R.string.hs_ipc_device
                    )
                bean.isBottomTitle = securityList.size > 0 || deviceTypeList.size > 0
                typeList.add(bean)
                // toDeviceTypeBeans sets no first/last flags, so the Sp section's edges are marked
                // here.
                virtualList.first().isFirst = true
                virtualList.last().isEndItem = true
                typeList.addAll(virtualList)
            }
        }
        return typeList
    }

    /**
     * Returns true only when the product capability equals one of the five listed values. A null
     * bean gives false. The inner return exits the whole function.
     */
    private fun isSecurityDevice(deviceBean: DeviceBean?): Boolean {
        return deviceBean?.let {
            val capability = it.productBean.capability
            return capability == 2049 || capability == 4097 || capability == 8193 || capability == 16385 || capability == 32769
        } ?: false
    }

    /**
     * Builds one parent row (type 0) followed by child rows (type 1) sorted by displayOrder. For
     * example, a group [P, B, A] where A's order is lower than B's gives the rows P, A, B, with
     * childNum 2 and B marked as the end item.
     */
    private fun buildSubDeviceTypes(
        devices: ArrayList<ModeSettingDeviceBean>,
        parent: DeviceBean,
        subDevices: List<ModeSettingDeviceBean>
    ): ArrayList<ModeSettingDeviceTypeBean> {
        val typeList = ArrayList<ModeSettingDeviceTypeBean>()
        var bean = ModeSettingDeviceTypeBean(0)
        bean.productName = parent.name
        bean.deviceUrl = parent.iconUrl
        bean.deviceId = parent.devId
        bean.isFirst = true
        // If the parent is not in the mode's list, isCheck and isFixed keep their defaults.
        val device: ModeSettingDeviceBean? = devices.find { it.deviceId == parent.devId }
        device?.let {
            bean.isCheck = it.isSelected
            bean.isFixed = it.isFixed
        }
        bean.childNum = subDevices.size - 1
        typeList.add(bean)
        var allSubDeviceUnSelected = true
        // Fixed children never set hasSubDevice and never clear allSubDeviceUnSelected. Only a
        // non-fixed child can change these flags.
        subDevices.sortedWith(DeviceDisplayOrderComparator<Any?>()).forEach {
            if (it.deviceId != parent.devId) {
                if (!it.isFixed) {
                    bean.hasSubDevice = true
                }
                if (it.isSelected && !it.isFixed) {
                    allSubDeviceUnSelected = false
                }
                var nextBean = ModeSettingDeviceTypeBean(1)
                // A non-empty customName wins over the plain name.
                nextBean.deviceName = if (TextUtils.isEmpty(it.customName)) it.name else it.customName
                nextBean.deviceUrl = it.icon
                nextBean.deviceId = it.deviceId
                nextBean.isCheck = it.isSelected
                nextBean.isFixed = it.isFixed
                nextBean.parentId = parent.devId ?: ""
                typeList.add(nextBean)
            }
        }
        bean.isAllSubDeviceUnSelected = allSubDeviceUnSelected
        // With no children, the parent row is both first and last.
        typeList.last().isEndItem = true
        return typeList
    }

    /**
     * Unlike the child rows, this prefers name and falls back to customName only when name is
     * empty.
     */
    private fun toDeviceTypeBeans(devices: List<ModeSettingDeviceBean>): ArrayList<ModeSettingDeviceTypeBean> {
        val typeList: ArrayList<ModeSettingDeviceTypeBean> = ArrayList<ModeSettingDeviceTypeBean>()
        for (device in devices) {
            val bean = ModeSettingDeviceTypeBean(0)
            bean.productName = if (TextUtils.isEmpty(device.name)) device.customName else device.name
            bean.deviceUrl = device.icon
            bean.deviceId = device.deviceId
            bean.isCheck = device.isSelected
            bean.isFixed = device.isFixed
            bean.isVirtualDevice = device.isVirtualDevice
            typeList.add(bean)
        }
        return typeList
    }

    /**
     * Devices missing from the cache are skipped. The first and last kept rows are flagged for
     * rendering.
     */
    private fun toVirtualDeviceTypeBeans(deviceList: List<ModeSettingDeviceBean>): ArrayList<ModeSettingDeviceTypeBean> {
        val typeList = ArrayList<ModeSettingDeviceTypeBean>()
        for (deviceBean in deviceList) {
            val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.deviceId)
            if (bean != null) {
                val typeBean = ModeSettingDeviceTypeBean(0)
                typeBean.productName = bean.name
                typeBean.deviceUrl = bean.iconUrl
                typeBean.deviceId = bean.devId
                typeBean.isCheck = deviceBean.isSelected
                typeBean.isFixed = deviceBean.isFixed
                typeBean.hasSubDevice = false
                typeBean.childNum = 0
                typeBean.isVirtualDevice = true
                typeList.add(typeBean)
            }
        }
        if (typeList.isNotEmpty()) {
            typeList.first().isFirst = true
            typeList.last().isEndItem = true
        }
        return typeList
    }

    override fun onCleared() {
        super.onCleared()
    }
}
