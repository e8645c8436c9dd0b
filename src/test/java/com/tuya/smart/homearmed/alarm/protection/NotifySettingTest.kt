/*
 * Checks the first row of the notification settings list, the push channel. Its switch reflects
 * the category reply and sends an update when tapped, and its config view opens the push
 * configuration screen for config type 0.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.protection.ui.activity.PushConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class NotifySettingTest {

    @Test
    fun pushChannelIsSwitchedAndConfigured() {
        val home = startHome()
        StubCloud.put("tuya.m.security.user.switch.config.category.list", """{"push":0}""")
        val settings = route(home, "securityNotifySetting")
        val list = settings.findViewById<RecyclerView>(R.id.notify_setting_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val switch = row.findViewById<Switch>(R.id.notify_setting_switch_btn)
        // push 0 in the category reply leaves the switch off.
        assertFalse(switch.isChecked)

        StubCloud.put("tuya.m.security.user.switch.category.update", "true")
        switch.performClick()
        idle()
        val sent = StubCloud.lastRequest("tuya.m.security.user.switch.category.update")!!.postData
        // Tapping the switch sends the push channel with value 1.
        assertEquals(listOf("push", 1), listOf(sent["bizId"], sent["bizValue"]))

        row.findViewById<android.view.View>(R.id.notify_setting_config_view).performClick()
        val config = shadowOf(settings).nextStartedActivity
        assertEquals(PushConfigActivity::class.java.name, config.target())
        // The default of -1 makes a missing extra fail the check.
        assertEquals(0, config.getIntExtra("config_type", -1))
    }
}
