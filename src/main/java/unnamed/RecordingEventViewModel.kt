/*
 * Builds a list of sensor rows, grouped by room, that shows whether each sensor has linked
 * actions. fetchSensorEvents gets a map from device id to SensorBean through SensorRepository, and
 * buildRecordingEvents turns it into RecordingEventBean rows. Each room gets a bean built with 0,
 * one bean built with 1 per sensor and a bean built with 2, and a bean built with 3 is put at the
 * front. Sensors are grouped by room in a TreeMap and sorted within each room. The result is
 * posted to recordingEvents and failures go to errorMessage.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.alarm.protection.bean.RecordingEventBean
import com.tuya.smart.homearmed.alarm.protection.bean.SensorDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.TreeMap

class RecordingEventViewModel : BaseViewModel2() {
    val recordingEvents = MutableLiveData<ArrayList<RecordingEventBean?>?>()
    val errorMessage = MutableLiveData<String?>()

    fun fetchSensorEvents(homeId: Long) {
        SensorRepository.of(homeId)
            .fetchSensors(object : ITuyaResultCallback<MutableMap<String?, SensorBean?>?> {
                fun handleSensors(map: MutableMap<String?, SensorBean?>?) {
                    buildRecordingEvents(map as HashMap<String?, SensorBean?>)
                }

                override fun onSuccess(map: MutableMap<String?, SensorBean?>?) {
                    handleSensors(map)
                }

                // On error recordingEvents is not updated, so observers keep whatever list they
                // had.
                override fun onError(code: String?, error: String?) {
                    errorMessage.setValue(error)
                }
            })
    }

    private fun buildRecordingEvents(map: HashMap<String?, SensorBean?>) {
        // Rooms with equal display order are ordered by room id; the fallback room at Int.MAX_VALUE
        // sorts last.
        val sensorMap = TreeMap<RoomBean, MutableList<SensorDeviceBean>>(RoomOrderComparator)
        val defaultRoom = RoomBean()
        defaultRoom.roomId = Long.Companion.MAX_VALUE
        defaultRoom.displayOrder = Int.Companion.MAX_VALUE
        // Each key is looked up as a device id in the SDK cache; a device that isn't found still
        // gets a row, just without device fields.
        for ((key, value) in map) {
            val defaultProductBean: DeviceBean? =
                TuyaHomeSdk.getDataInstance().getDeviceBean(key)
            // Devices whose product capability equals 4097 are left out of the list entirely.
            if (defaultProductBean != null && defaultProductBean.getProductBean() != null && defaultProductBean.getProductBean().capability == 4097) {
                continue
            }
            val room =
                TuyaHomeSdk.getDataInstance().getDeviceRoomBean(key)
            // A null sensor or a null or empty ruleId gives an empty string here.
            val ruleId = (if (value != null && !value.ruleId.isNullOrEmpty())
                value.ruleId
            else "")
            if (room != null) {
                // A sensor counts as linked only when its action info list is non-null and
                // non-empty; a null SensorBean or an empty list gives isLink false.
                val empty = (if (value != null) (value.actionInfos == null || value.actionInfos.isEmpty()) else true)
                sensorMap.putToMultiMap(room, SensorDeviceBean(ruleId, defaultProductBean, !empty))
            } else {
                val empty = (if (value != null) (value.actionInfos == null || value.actionInfos.isEmpty()) else true)
                sensorMap.putToMultiMap(
                    defaultRoom,
                    SensorDeviceBean(ruleId, defaultProductBean, !empty)
                )
            }
        }
        // If the map was empty or every entry was skipped, an empty list is posted and no bean
        // built with 3 is added.
        if (sensorMap.keys.isEmpty()) {
            recordingEvents.setValue(ArrayList<RecordingEventBean?>())
            return
        }
        val beans = ArrayList<RecordingEventBean?>()
        val set: Set<MutableMap.MutableEntry<RoomBean, MutableList<SensorDeviceBean>>> =
            sensorMap.entries
        for (item in set) {
            val recordingHeadBean = RecordingEventBean(
                0
            )
            recordingHeadBean.roomId = item.key.roomId
            beans.add(recordingHeadBean)
            if (item.value.size > 1) {
                java.util.Collections.sort(item.value, SensorDeviceOrderComparator())
            }
            for (model in item.value) {
                val recordingBean = RecordingEventBean(
                    1
                )
                // With no cached device the row keeps only ruleId and isLinked.
                if (model.deviceBean != null) {
                    recordingBean.deviceId = model.deviceBean!!.devId
                    recordingBean.deviceName = model.deviceBean!!.name
                    recordingBean.deviceUrl = model.deviceBean!!.iconUrl
                    model.deviceBean!!.productId = model.deviceBean!!.productId
                    recordingBean.disPlayOrder = model.deviceBean!!.displayOrder
                }
                recordingBean.ruleId = model.ruleId
                recordingBean.isLinked = model.isLink
                beans.add(recordingBean)
            }
            val recordingFooterBean = RecordingEventBean(
                2
            )
            beans.add(recordingFooterBean)
        }
        // At this point beans always holds at least one room's head and footer, so the bean built
        // with 3 is inserted at index 0, ahead of the first room.
        if (!beans.isEmpty()) {
            val headerBean = RecordingEventBean(
                3
            )
            beans.add(0, headerBean)
        }
        recordingEvents.setValue(beans)
    }

    /**
     * A null device gets order -1, and so does a device whose own and home display orders are both
     * -1; otherwise the display order is used, falling back to the home display order when it is
     * -1. A null device therefore sorts before a device with order 0.
     */
    class SensorDeviceOrderComparator : Comparator<SensorDeviceBean> {
        override fun compare(o1: SensorDeviceBean, o2: SensorDeviceBean): Int {
            val order1 = if (o1.deviceBean != null) if (o1.deviceBean!!
                    .displayOrder == -1
            ) o1.deviceBean!!.getHomeDisplayOrder() else o1.deviceBean!!
                .displayOrder else -1
            val order2 = if (o2.deviceBean != null) if (o2.deviceBean!!
                    .displayOrder == -1
            ) o2.deviceBean!!.getHomeDisplayOrder() else o2.deviceBean!!
                .displayOrder else -1
            return Integer.compare(order1, order2)
        }
    }

    private object RoomOrderComparator : Comparator<RoomBean?> {
        override fun compare(o1: RoomBean?, o2: RoomBean?): Int {
            // compareDisplayOrder returns 0 for equal orders, so the tie is broken here by room
            // id; two rooms with order 1 and ids 9 and 4 put id 4 first.
            val byOrder = compareDisplayOrder(o1!!, o2!!)
            return if (byOrder != 0) byOrder else o1.roomId.compareTo(o2.roomId)
        }

        fun compareDisplayOrder(o1: RoomBean, o2: RoomBean): Int {
            if (o1.displayOrder > o2.displayOrder) {
                return 1
            } else if (o1.displayOrder == o2.displayOrder) {
                return 0
            }
            return -1
        }
    }
}
