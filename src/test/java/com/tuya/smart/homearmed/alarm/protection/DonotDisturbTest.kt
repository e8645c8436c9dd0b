/*
 * Drives the push configuration screen under Robolectric and checks what its vibrate switch and
 * do-not-disturb page send to the cloud. Each test starts from openPushConfig, which sets the
 * switch and customize config replies, routes to the screen and lays out its list. The test then
 * sets the reply for the update API it expects, acts, idles the main looper and reads the last
 * request StubCloud recorded for that API.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class DonotDisturbTest {

    /**
     * vibrate becomes the value of the type 2 entry in the customize config reply, so 0 leaves the
     * switch off and 1 turns it on. The type 9 entry carries one disturb period, id 7 from 22:00
     * to 07:00, which switchAndTimesAreSent reads back. The replies are set after startHome
     * because startHome resets StubCloud.
     */
    private fun openPushConfig(vibrate: Int = 0): android.app.Activity {
        val home = startHome()
        StubCloud.put("tuya.m.security.user.switch.config.list", "[]")
        StubCloud.put("tuya.m.security.user.customize.config.list", """[{"bizKey":"customizeConfig","switchList":
            [{"type":1,"value":1},{"type":2,"value":$vibrate},{"type":9,"value":0,"disturbList":[{"id":7,"startTime":"22:00","endTime":"07:00"}]}]}]""")
        val push = route(home, "securityPushConfig", Bundle().apply { putInt("config_type", 0) })
        // Measuring and laying out the list makes it create its rows, so views inside them can be
        // found and clicked.
        push.findViewById<RecyclerView>(R.id.push_config_recycler_view).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        return push
    }

    @Test
    fun vibrateSendsTheVibrationSwitchType() {
        val push = openPushConfig()
        StubCloud.put("tuya.m.security.user.switch.config.update", "true")
        push.click(R.id.push_config_vibrate_switch_btn)
        idle()
        val sent = StubCloud.lastRequest("tuya.m.security.user.switch.config.update")!!.postData
        // The vibrate entry starts at 0, so one tap sends type 2 with value 1.
        assertEquals(listOf<Any>(2, 1), listOf(sent["messageType"], sent["bizValue"]))
    }

    @Test
    fun vibrateShowsTheSavedState() {
        val push = openPushConfig(vibrate = 1)
        assertTrue(push.findViewById<SwitchButton>(R.id.push_config_vibrate_switch_btn).isChecked)
    }

    @Test
    fun switchAndTimesAreSent() {
        val push = openPushConfig()
        push.click(R.id.push_config_disturb_tv)
        val disturb = next(push)
        assertEquals("22:00", disturb.text(R.id.disturb_start_time_tv))
        assertEquals("07:00", disturb.text(R.id.disturb_end_time_tv))

        StubCloud.put("tuya.m.security.user.switch.config.update", "true")
        disturb.click(R.id.disturb_tab_switch_btn)
        idle()
        val switched = StubCloud.lastRequest("tuya.m.security.user.switch.config.update")!!.postData
        // The disturb entry starts at value 0, so tapping its switch sends type 9 with value 1
        // under bizId push.
        assertEquals(listOf<Any>("push", 9, 1), listOf(switched["bizId"], switched["messageType"], switched["bizValue"]))

        StubCloud.put("tuya.m.security.user.disturb.update", "true")
        disturb.click(R.id.disturb_tab_start_tv)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Moving the start hour from 22 to 23 and confirming sends the whole period: the id 7 from
        // the reply as a Long, the new start 23:00 and the unchanged end 07:00.
        dialog.findViewById<SETimerPicker>(R.id.disturb_time_picker).start.hour = 23
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val sent = StubCloud.lastRequest("tuya.m.security.user.disturb.update")!!.postData
        assertEquals(listOf<Any>(7L, "23:00", "07:00", "push"), listOf(sent["id"], sent["startTime"], sent["endTime"], sent["bizId"]))
        // The label shows the new start in 12-hour form even though the request carried 23:00.
        assertEquals("11:00 PM", disturb.text(R.id.disturb_start_time_tv))
    }
}
