/*
 * Checks the two AlarmMessageUtils helpers. sortAlarms orders alarm messages and removes
 * duplicates. buildAlarmTitleItems turns alarms into title items with one child per device, filled
 * from the home and room cache.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.homearmed.alarm.protection.bean.AlarmTitleBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlarmMessageUtilsTest {

    private fun alarm(type: String, time: Long, vararg devIds: String) = AlarmMessageBean().apply {
        this.type = type; gmtCreate = time; typeDesc = type; deviceIds = devIds.toList()
    }

    @Test
    fun keepsNewestOfEachTypeInGroupOrder() {
        // Eight alarms give six. The older FIRE_SMOKE (time 1) loses to the newer one (time 4),
        // and DOOR drops out. The rest follow a fixed type order, not time, so WATER_LEAK at 9
        // still comes after BURGLARY at 2.
        val sorted = AlarmMessageUtils.sortAlarms(listOf(
            alarm("WATER_LEAK", 9), alarm("DOOR", 1), alarm("MOTION", 5), alarm("BURGLARY", 2),
            alarm("SOS", 7), alarm("GAS", 3), alarm("FIRE_SMOKE", 4), alarm("FIRE_SMOKE", 1)))
        assertEquals(listOf("FIRE_SMOKE" to 4L, "GAS" to 3L, "SOS" to 7L, "BURGLARY" to 2L,
            "WATER_LEAK" to 9L, "MOTION" to 5L), sorted.map { it.type to it.gmtCreate })
    }

    @Test
    fun titleItemsNameEachDeviceOrOneBlankChild() {
        // Clears the shared data cache so that devices from other tests cannot supply names for
        // the ids used here.
        TuyaHomeSdk.getDataInstance().clear()
        val door = DeviceBean().apply { devId = "d1"; name = "Door" }
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 8L; deviceList = listOf(door) })
        TuyaHomeSdk.getDataInstance().putRoom(RoomBean().apply { roomId = 3L; name = "Hall"; deviceList = listOf(door) })
        // d1 resolves to Door in room Hall. "gone" is in no cache but still gets a child, with a
        // blank name. GAS has no device ids and gets one child.
        val items = AlarmMessageUtils.buildAlarmTitleItems(listOf(alarm("SOS", 0, "d1", "gone"), alarm("GAS", 0)))
        val first = items[0] as AlarmTitleBean
        assertEquals("SOS", first.title)
        assertEquals(listOf("Door", ""), first.subItems.map { it.deviceName })
        assertEquals("Hall", first.subItems[0].roomName)
        assertEquals(1, (items[1] as AlarmTitleBean).subItems.size)
    }
}
