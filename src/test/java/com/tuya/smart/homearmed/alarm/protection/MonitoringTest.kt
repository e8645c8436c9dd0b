package com.tuya.smart.homearmed.alarm.protection

import android.widget.CheckBox
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.protection.ui.activity.MonitoringProfActiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class MonitoringTest {

    @Test
    fun proMonitoringNeedsTheAgreementAndASubscription() {
        val monitoring = route(startHome(), "monitoring")
        val pro = monitoring.findViewById<android.view.View>(R.id.monitor_pro_mc_tv)
        assertFalse(pro.isEnabled)
        monitoring.findViewById<CheckBox>(R.id.monitor_agreement_cb).isChecked = true
        assertTrue(pro.isEnabled)

        StubCloud.put("tuya.m.security.service.detail.get", """{"containsMC":0}""")
        monitoring.click(R.id.monitor_pro_mc_tv)
        idle()
        assertNull(shadowOf(monitoring).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        StubCloud.put("tuya.m.security.service.detail.get", """{"containsMC":1}""")
        monitoring.click(R.id.monitor_pro_mc_tv)
        idle()
        assertEquals(MonitoringProfActiveActivity::class.java.name, shadowOf(monitoring).nextStartedActivity.target())
    }

    @Test
    fun selfMonitoringSavesTheSiteWithNoContacts() {
        val self = route(startHome(), "monitoringSelf")
        self.findViewById<CheckBox>(R.id.monitor_agreement_cb).isChecked = true
        StubCloud.put("tuya.m.security.monitor.conf.save", "true")
        self.click(R.id.monitor_selfmc_submit_tv)
        idle()
        val sent = StubCloud.lastRequest("tuya.m.security.monitor.conf.save")!!.postData
        assertEquals(1, sent["state"])
        assertNull(sent["contacts"])
        assertTrue(self.isFinishing)
    }
}
