/*
 * Opens the security settings screen for home 1. It checks the location and monitoring labels, and
 * the screens that the monitor and event rows start.
 */
package com.tuya.smart.homearmed.alarm.protection

import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.protection.ui.activity.MonitoringActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.RecordingEventActivty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class SecurityManageTest {

    @Test
    fun eachRowOpensItsScreen() {
        val home = startHome()
        StubCloud.put("tuya.m.security.monitor.service.state.get", """{"state":1}""")
        val settings = route(home, "securityManage")
        // Lets the monitor state reply reach the screen before its labels are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Current location:Home", settings.text(R.id.tv_location_name))
        // Monitor state 1 shows the self monitoring label and is passed on below as
        // MONITOR_SERVICE_TYPE 1.
        assertEquals(settings.getString(R.string.hs_security_self_monitoring), settings.text(R.id.security_manage_monitor_state_tv))

        settings.click(R.id.security_manage_monitor_rl)
        val monitoring = shadowOf(settings).nextStartedActivity
        assertEquals(MonitoringActivity::class.java.name, monitoring.target())
        assertEquals(1, monitoring.getIntExtra("MONITOR_SERVICE_TYPE", -1))

        settings.click(R.id.security_manage_event_rl)
        assertEquals(RecordingEventActivty::class.java.name, shadowOf(settings).nextStartedActivity.target())
    }
}
