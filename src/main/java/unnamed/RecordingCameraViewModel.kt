/*
 * Builds a flat list of camera rows, grouped by room, for one sensor, and passes on camera-id
 * lookups and saves for that home. fetchSensor asks SensorRepository for the sensor, then
 * loadCameras keeps the home's devices that SpDeviceFilter accepts. buildRecordingList then groups
 * those devices by room in a TreeMap, sorts each room's devices, and marks a device selected when
 * the sensor's action infos name it. Every result and error goes out through the LiveData fields,
 * and no other state is kept between calls.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.alarm.protection.bean.RecordingCameraBean
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.TreeMap

class RecordingCameraViewModel : BaseViewModel2() {
    /**
     * For each room, in room order, this list holds a bean built with 0 that carries the room id,
     * then one bean built with 1 per device, then a bean built with 2; it is empty when the home
     * has no accepted devices.
     */
    val cameraList = MutableLiveData<List<RecordingCameraBean?>?>()
    val saveSuccess = MutableLiveData<Boolean?>()
    /**
     * Holds the list from the last successful fetchCameraIds call; a failed call leaves it as it
     * was and only posts to errorMessage.
     */
    val cameraIds = MutableLiveData<ArrayList<String?>?>()
    val errorMessage = MutableLiveData<String?>()
    /**
     * The camera list is built whether or not the sensor fetch succeeds; on error it is built with
     * no sensor, so every camera comes out unselected, and the error text is posted after the
     * list.
     */
    fun fetchSensor(homeId: Long, sensorId: String) {
        SensorRepository.of(homeId)
            .fetchSensor(sensorId, object : ITuyaResultCallback<SensorBean?> {
                fun handleSensor(bean: SensorBean?) {
                    loadCameras(homeId, bean)
                }

                override fun onSuccess(bean: SensorBean?) {
                    handleSensor(bean)
                }

                override fun onError(code: String?, error: String?) {
                    loadCameras(homeId, null)
                    errorMessage.setValue(error)
                }
            })
    }

    private fun loadCameras(homeId: Long, bean: SensorBean?) {
        val homeBean: HomeBean? = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
        // Devices are read from the SDK's cached home and kept only when SpDeviceFilter accepts
        // their product category.
        val originArrays: List<DeviceBean>? =
            if (homeBean == null || homeBean.getDeviceList() == null) null else homeBean.getDeviceList()
                .filter() { bean1 ->
                    SpDeviceFilter.isSpDevice(
                        bean1.getProductBean().getCategory()
                    )
                }
        // A missing home, a null device list or nothing passing the filter all post an empty list,
        // so observers still receive a value and the sensor is not looked at.
        if (originArrays == null || originArrays.isEmpty()) {
            cameraList.setValue(ArrayList<RecordingCameraBean?>())
            return
        }
        buildRecordingList(originArrays, bean)
    }

    private fun buildRecordingList(originArrays: List<DeviceBean>?, sensorBean: SensorBean?) {
        // Rooms are keyed by display order, with the room id breaking ties, so two rooms with the
        // same display order stay separate keys.
        val deviceMap = TreeMap<RoomBean, MutableList<DeviceBean>>(RoomOrderComparator)
        // Devices with no room go under this fallback key; its maximal display order and room id
        // place it after every real room, for example after a room whose display order is 2.
        val defaultRoomBean = RoomBean()
        defaultRoomBean.roomId = Long.Companion.MAX_VALUE
        defaultRoomBean.displayOrder = Int.Companion.MAX_VALUE
        if (originArrays != null) {
            for (deviceBean in originArrays) {
                val homeRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.devId)
                if (homeRoomBean != null) {
                    // The TreeMap treats keys its comparator finds equal as one key, so separate
                    // RoomBean objects with the same display order and room id share one device
                    // list.
                    deviceMap.putToMultiMap(homeRoomBean, deviceBean)
                } else {
                    deviceMap.putToMultiMap(defaultRoomBean, deviceBean)
                }
            }
        }
        val beans = ArrayList<RecordingCameraBean?>()
        val set = deviceMap.entries
        for (item in set) {
            val cameraHeadBean = RecordingCameraBean(
                0
            )
            cameraHeadBean.roomId = item.key.roomId
            beans.add(cameraHeadBean)
            // Only lists with two or more devices are sorted; a single device is left where it is.
            if (item.value.size > 1) {
                java.util.Collections.sort(item.value, DeviceOrderComparator())
            }
            for (deviceBean in item.value) {
                val cameraBean = RecordingCameraBean(
                    1
                )
                cameraBean.deviceId = deviceBean.devId
                cameraBean.deviceName = deviceBean.name
                cameraBean.deviceUrl = deviceBean.iconUrl
                cameraBean.displayOrder = deviceBean.displayOrder
                // This is a linear search of the sensor's action infos for an entry whose entityId
                // equals this device id, and the first match wins.
                var bean: CameraStatusBean? = null
                if (sensorBean != null && sensorBean.getActionInfos() != null) {
                    for (statusBean in sensorBean.getActionInfos()) {
                        if (statusBean.entityId == cameraBean.deviceId) {
                            bean = statusBean
                            break
                        }
                    }
                }
                // For example, a matching action info of type 2 gives isSelect true and cameraType
                // 2, while no match gives isSelect false and cameraType 1.
                cameraBean.isSelect = bean != null
                cameraBean.cameraType = if (bean != null) bean.getType() else 1
                beans.add(cameraBean)
            }
            val cameraFooter = RecordingCameraBean(
                2
            )
            beans.add(cameraFooter)
        }
        cameraList.setValue(beans)
    }

    /**
     * On success the repository's list is posted to cameraIds as returned; on error only
     * errorMessage changes.
     */
    fun fetchCameraIds(homeId: Long, cameraIds: List<String>) {
        SensorRepository.of(homeId)
            .fetchCameraIds(cameraIds, object : ITuyaResultCallback<ArrayList<String?>?> {
                fun handleCameraIds(list: ArrayList<String?>?) {
                    this@RecordingCameraViewModel.cameraIds.setValue(list)
                }

                override fun onSuccess(list: ArrayList<String?>?) {
                    handleCameraIds(list)
                }

                override fun onError(code: String?, error: String?) {
                    errorMessage.setValue(error)
                }
            })
    }

    fun saveSensorCameras(
        homeId: Long,
        sensorId: String,
        cameraInfoBeans: ArrayList<CameraStatusBean?>,
        productId: String,
        ruleId: String
    ) {
        // sensorId and cameraInfoBeans are handed to the repository; success posts true to
        // saveSuccess whatever the result string is, and failure posts the error text.
        SensorRepository.of(homeId)
            .saveSensorCameras(sensorId, cameraInfoBeans, object : ITuyaResultCallback<String?> {
                fun handleSaved(result: String?) {
                    saveSuccess.setValue(true)
                }

                override fun onSuccess(result: String?) {
                    handleSaved(result)
                }

                override fun onError(code: String?, error: String?) {
                    errorMessage.setValue(error)
                }
            })
    }

    /**
     * A display order of -1 falls back to the home display order. For example, a device with -1
     * and home order 3 sorts after a device with display order 2.
     */
    class DeviceOrderComparator : Comparator<DeviceBean> {
        override fun compare(o1: DeviceBean, o2: DeviceBean): Int {
            val order1: Int = if (o1.displayOrder == -1) o1.getHomeDisplayOrder() else o1.displayOrder
            val order2: Int = if (o2.displayOrder == -1) o2.getHomeDisplayOrder() else o2.displayOrder
            return Integer.compare(order1, order2)
        }
    }

    /**
     * Null rooms fail at the !!; rooms are compared by display order, then by room id, so the
     * result is 0 only when both are equal.
     */
    private object RoomOrderComparator : Comparator<RoomBean?> {
        override fun compare(o1: RoomBean?, o2: RoomBean?): Int {
            return compareDisplayOrder(o1!!, o2!!)
        }

        fun compareDisplayOrder(o1: RoomBean, o2: RoomBean): Int {
            if (o1.displayOrder > o2.displayOrder) {
                return 1
            } else if (o1.displayOrder == o2.displayOrder) {
                return o1.roomId.compareTo(o2.roomId)
            }
            return -1
        }
    }
}
