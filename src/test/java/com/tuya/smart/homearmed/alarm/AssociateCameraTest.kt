/*
 * Robolectric test of the screen that lists the current home's sensors and their camera link
 * state. Home 7 holds devices door and window; the sensor list API maps each device id to a rule
 * id and its actions, so door, with one action, reads "Linked" and window, with none, "Not
 * linked". Tapping a row's state opens the recording camera list with that sensor's rule id.
 */
package com.tuya.smart.homearmed.alarm

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homearmed.alarm.hosting.associate.AssociateCameraActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.RecordingCameraListActivty
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class AssociateCameraTest {

    @Test
    fun sensorsShowLinkStateAndATapOpensTheirCameras() {
        resetHome()
        // Home 7 matches the current home set by resetHome, so the screen finds these devices.
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
            homeId = 7L
            deviceList = listOf("door", "window").map { id -> DeviceBean().apply { devId = id; name = id } }
        })
        StubCloud.put("tuya.m.security.service.sensor.list",
            """{"door":{"ruleId":"r1","actionInfos":[{"entityId":"cam"}]},"window":{"ruleId":"r2","actionInfos":[]}}""")
        val screen = open<AssociateCameraActivity>("CameraSensorBindRouter")
        val list = screen.view<RecyclerView>(R.id.rv_content)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Rows are keyed by device name so the checks do not depend on row order.
        val rows = (0..1).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.tv_device).text.toString() }
        val state = { id: String -> rows.getValue(id).findViewById<TextView>(R.id.tv_state) }
        assertEquals("Linked" to "Not linked", state("door").text.toString() to state("window").text.toString())

        state("window").performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(RecordingCameraListActivty::class.java.name, opened.component!!.className)
        // Tapping window passes its rule id r2 as "ruleId".
        assertEquals("r2", opened.getStringExtra("ruleId"))
    }
}
