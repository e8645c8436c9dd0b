/*
 * Checks the delay settings for the stay and away modes, reached from the mode setting screen
 * opened with a state string. modes sets a delay reply of 15 and 30 seconds. In the ok state a
 * picked value is saved and feeds the security tab's countdown ring. In the error state,
 * confirming the picker sends nothing.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tuya.security.base.loopview.LoopView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.setting.activity.mode.ModeSettingDelayActivity
import com.tuya.smart.homearmed.ui.widget.CircleProgress
import com.tuya.smart.homearmed.ui.widget.HomeArmedModeFrame
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class ModeSettingTest {

    private fun modes(state: String): android.app.Activity {
        val home = startHome(devices = listOf(DeviceBean().apply { devId = "d1" }))
        StubCloud.put("tuya.m.security.delay.time.get", """{"enableDelayTime":15,"alarmDelayTime":30}""")
        return route(home, "modeSetting", Bundle().apply { putString("state", state) })
    }

    @Test
    fun stayDelayIsReadPickedAndSaved() {
        val modes = modes("ok")
        modes.click(R.id.mode_setting_stay_delay_tv)
        val delay = next(modes)
        assertEquals(ModeSettingDelayActivity::class.java, delay.javaClass)
        // Opening the stay delay page reads the delays for mode 1, and enableDelayTime 15 shows as
        // 15s.
        assertEquals("1", StubCloud.lastRequest("tuya.m.security.delay.time.get")!!.postData["mode"])
        assertEquals("15s", delay.text(R.id.mode_setting_armed_delay_tv))

        delay.click(R.id.mode_setting_disarmed_rl)
        val picker = ShadowDialog.getLatestDialog()
        // Loop position 12 is sent as enableDelayTime 60, while alarmDelayTime keeps the 30 from
        // the reply. The picker closes after saving.
        picker.findViewById<LoopView>(R.id.select_loop_view).setCurrentPosition(12)
        StubCloud.put("tuya.m.security.delay.time.save", "true")
        picker.findViewById<TextView>(R.id.select_certain_tv).performClick()
        idle()
        val sent = StubCloud.lastRequest("tuya.m.security.delay.time.save")!!.postData
        assertEquals(listOf("1", 60, 30), listOf(sent["mode"], sent["enableDelayTime"], sent["alarmDelayTime"]))
        assertFalse(picker.isShowing)
        // The security tab's stay countdown ring takes the saved delay as its full length.
        val frame = HomeArmedModeFrame(delay).apply { setMode("1", 30) }
        assertEquals(60f, frame.findViewById<CircleProgress>(R.id.homeArmedStayCp).getMaxValue())
    }

    @Test
    fun anArmedHomeCannotSaveDelays() {
        // The error state is the armed case of the test name. The picker still opens and can be
        // confirmed.
        val modes = modes("error")
        modes.click(R.id.mode_setting_away_delay_tv)
        val delay = next(modes)
        delay.click(R.id.mode_setting_disarmed_rl)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.select_certain_tv).performClick()
        idle()
        // No save request is made at all.
        assertEquals(null, StubCloud.lastRequest("tuya.m.security.delay.time.save"))
    }
}
