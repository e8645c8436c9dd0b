/*
 * Follows the path from the security settings screen to the recording event list of sensors, and
 * from a sensor to the cameras chosen to record for it. Devices come from the home that startHome
 * builds, told apart by product category. The sensor list reply says which sensors already have
 * camera actions. row lays a list out before reading a holder, because a list that was never laid
 * out has no holders to return.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.protection.ui.activity.RecordingCameraListActivty
import com.tuya.smart.homearmed.alarm.protection.ui.activity.RecordingEventActivty
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class EventRecordingTest {

    /**
     * Builds a device whose id doubles as its name, with a product of the given category.
     */
    private fun device(id: String, category: String) =
        DeviceBean().apply { devId = id; name = id; iconUrl = ""; productBean = ProductBean().apply { this.category = category } }

    private fun RecyclerView.row(position: Int) = run {
        measure(0, 0); layout(0, 0, 1000, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun camerasChosenForASensorAreSaved() {
        val home = startHome(devices = listOf(device("door", "mcs"), device("cam", "sp")))
        StubCloud.put("tuya.m.security.service.sensor.list", """{"door":{"ruleId":"r1","actionInfos":[]}}""")
        val settings = route(home, "securityManage")
        settings.click(R.id.security_manage_event_rl)
        val events = next(settings)
        val sensors = events.findViewById<RecyclerView>(R.id.protection_event_rv)
        // One sensor gives four items. Sensor rows begin at position 2, both here and in the label
        // test.
        assertEquals(4, sensors.adapter!!.itemCount)

        StubCloud.put("tuya.m.security.service.sensor.camera.list", """{"ruleId":"r1","actionInfos":[]}""")
        StubCloud.put("tuya.m.security.service.sensor.camera.bind.list", """["cam"]""")
        // Opening a sensor asks for its camera list using the sensor's id, which is checked below.
        sensors.row(2).performClick()
        val cameras = next(events)
        assertEquals(RecordingCameraListActivty::class.java, cameras.javaClass)
        assertEquals("door", StubCloud.lastRequest("tuya.m.security.service.sensor.camera.list")!!.postData["deviceId"])

        // Tapping the camera row before saving puts cam into the link request.
        cameras.findViewById<RecyclerView>(R.id.protection_event_camera_rv).row(1).performClick()
        StubCloud.put("tuya.m.security.service.sensor.link", "\"ok\"")
        cameras.click(R.id.toolbar_right_tv)
        idle()
        // actionInfos is serialized with fastjson so the test can look for the camera's entityId
        // in text.
        val sent = JSON.toJSONString(StubCloud.lastRequest("tuya.m.security.service.sensor.link")!!.postData["actionInfos"])
        assertTrue(sent, sent.contains("\"entityId\":\"cam\""))
        assertTrue(cameras.isFinishing)
    }

    @Test
    fun theLinkedLabelShowsOnSensorsWithCameras() {
        val home = startHome(devices = listOf(device("door", "mcs"), device("window", "mcs"), device("cam1", "sp")))
        StubCloud.put("tuya.m.security.service.sensor.list",
            """{"door":{"ruleId":"r1","actionInfos":[{"entityId":"cam1"}]},"window":{"ruleId":"r2","actionInfos":[]}}""")
        val events = next(route(home, "securityManage").also { it.click(R.id.security_manage_event_rl) })
        val sensors = events.findViewById<RecyclerView>(R.id.protection_event_rv)
        val labels = (2..3).map { sensors.row(it) }.associate {
            it.findViewById<TextView>(R.id.protection_device_name_tv).text.toString() to it.findViewById<View>(R.id.protection_link_tv).visibility
        }
        // door has a camera action and shows the label. window has none, and its label is
        // INVISIBLE, keeping its space, rather than GONE.
        assertEquals(mapOf("door" to View.VISIBLE, "window" to View.INVISIBLE), labels)
    }

    @Test
    fun sensorsFoundOnReturnShowAfterAnEmptyList() {
        val home = startHome(devices = listOf(device("door", "mcs")))
        StubCloud.put("tuya.m.security.service.sensor.list", "{}")
        val settings = route(home, "securityManage").also { it.click(R.id.security_manage_event_rl) }
        // Built by hand rather than with next, so the controller stays available to pause and
        // resume the screen below.
        val events = Robolectric.buildActivity(RecordingEventActivty::class.java, shadowOf(settings).nextStartedActivity).setup()
        idle()
        assertEquals(View.VISIBLE, events.get().findViewById<View>(R.id.protection_blank_page).visibility)

        StubCloud.put("tuya.m.security.service.sensor.list", """{"door":{"ruleId":"r1","actionInfos":[]}}""")
        // Pausing and resuming makes the screen ask again. The new reply with one sensor replaces
        // the blank page with the list.
        events.pause().resume()
        idle()
        assertEquals(View.VISIBLE, events.get().findViewById<View>(R.id.protection_event_rv).visibility)
        assertEquals(View.GONE, events.get().findViewById<View>(R.id.protection_blank_page).visibility)
    }
}
