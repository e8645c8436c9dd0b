/*
 * Robolectric tests of the dealer code screens and both alarm platform settings screens. The
 * manage screen shows the bound code and unbinds it after a confirm dialog, unless the dealer
 * check says top level; the bind screen needs four characters and sends them upper-cased. The
 * settings screens build rows from cloud config or a skill config plus filled step values, and
 * texts() gathers all visible text under a view so rows can be checked without knowing their ids.
 */
package com.tuya.smart.homearmed.alarm

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.alarm_platform.setting.AlarmPlatformSettingActivity
import com.tuya.smart.homearmed.alarm.alarm_platform.setting.LegacyAlarmPlatformSettingActivity
import com.tuya.smart.homearmed.alarm.dealercode.BindDealerActivity
import com.tuya.smart.homearmed.alarm.dealercode.ManageDealerCodeActivity
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.R

/**
 * Collects, depth first and parents before children, the text of each TextView whose text is not
 * empty.
 */
fun View.texts(): List<String> {
    val found = ArrayList<String>()
    fun walk(v: View) {
        if (v is TextView && v.text.isNotEmpty()) found += v.text.toString()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(this)
    return found
}

@RunWith(RobolectricTestRunner::class)
class DealerAndSettingsTest {

    @Before
    fun setUp() = resetHome()

    @Test
    fun boundDealerCodeIsShownAndUnboundAfterConfirming() {
        StubCloud.put("tuya.m.security.code.base.check", """{"code":"AB12"}""")
        // A dealer that is not top level can be unbound, so tv_unbind is enabled.
        StubCloud.put("tuya.m.security.top.dealer.check", """{"isTop":false}""")
        StubCloud.put("tuya.m.security.dealer.unbind", "true")
        val activity = open<ManageDealerCodeActivity>("manageDealerCode")
        assertEquals("AB12", activity.view<TextView>(R.id.tv_code).text.toString())
        val unbind = activity.view<TextView>(R.id.tv_unbind)
        assertTrue(unbind.isEnabled)

        unbind.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { activity.isFinishing }
        // The shown code AB12 is the one sent to unbind.
        assertEquals("AB12", post("tuya.m.security.dealer.unbind", "code"))
        assertEquals("Dealer code unbound", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun topDealerCodeCannotBeUnbound() {
        StubCloud.put("tuya.m.security.code.base.check", """{"code":"AB12"}""")
        // A top-level dealer leaves tv_unbind disabled.
        StubCloud.put("tuya.m.security.top.dealer.check", """{"isTop":true}""")
        val activity = start(ManageDealerCodeActivity::class.java)
        assertFalse(activity.view<TextView>(R.id.tv_unbind).isEnabled)
    }

    @Test
    fun dealerIsBoundWithFourUpperCaseCharacters() {
        StubCloud.put("tuya.m.security.dealer.bind", "true")
        val activity = open<BindDealerActivity>("bindDealer")
        val next = activity.view<LoadingButton>(R.id.tv_next)
        // Three characters keep the next button off; four turn it on.
        activity.view<EditText>(R.id.et_code).setText("ab1")
        assertFalse(next.isEnabled)
        activity.view<EditText>(R.id.et_code).setText("ab12")
        assertTrue(next.isEnabled)
        next.performClick()
        settle { ShadowToast.getLatestToast() != null }
        // Typed as "ab12", the code is sent upper-cased as AB12.
        assertEquals("AB12", post("tuya.m.security.dealer.bind", "code"))
        assertEquals("Dealer code bound", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun legacySettingsShowRowsValuesAndTheMonitoringSwitchWhichSendsTheOppositeState() {
        StubCloud.put("tuya.m.security.mc.type.get", """{"type":2}""")
        // Two rows: a switch for MonitoringCenterState with switchStatus 0, and a set row for
        // Siteinfo with a next arrow.
        StubCloud.put("tuya.m.security.mc.setting.config", """{"content":[
            {"type":"switchItem","servicesField":"MonitoringCenterState","title":"Monitoring","switchStatus":0,"height":56},
            {"type":"setItem","servicesField":"Siteinfo","router":"HostingServiceLocationRouter","title":"Site","isHasNext":1,"height":56}]}""")
        StubCloud.put("tuya.m.security.mc.setting.step.get", """{"step":[{"servicesField":"Siteinfo","value":"Filled","title":"Site info"}]}""")
        // State 2 here leaves the switch checked even though the config row says switchStatus 0.
        StubCloud.put("tuya.m.security.monitor.service.state.get", """{"state":2}""")
        StubCloud.put("tuya.m.security.monitor.switch.save", "true")
        val activity = open<LegacyAlarmPlatformSettingActivity>("backToSecuritySettingHome")
        settle()
        val texts = activity.window.decorView.texts()
        // "Site info" is the step's title rather than the config's "Site", and "Filled" is its
        // value; "Alarm platform" appears in no stub.
        assertTrue(texts.containsAll(listOf("Alarm platform", "Monitoring", "Site info", "Filled")))
        val switch = activity.window.decorView.findViewById<SwitchButton>(R.id.switch_btn)
        assertTrue(switch.isChecked)

        switch.performClick()
        settle { StubCloud.lastRequest("tuya.m.security.monitor.switch.save") != null }
        // Clicking the checked switch sends the opposite state, 0.
        assertEquals(0, post("tuya.m.security.monitor.switch.save", "state"))
    }

    @Test
    fun packageSkillSettingsBuildRowsFromTheSkillConfigAndItsFilledValues() {
        // Only steps and monitoring state are stubbed; the rows come from the skill and config
        // named in the extras below.
        StubCloud.put("tuya.m.security.mc.setting.step.get", """{"step":[{"servicesField":"SecurityCodeWord","value":"Set"}]}""")
        StubCloud.put("tuya.m.security.monitor.service.state.get", """{"state":0}""")
        val activity = open<AlarmPlatformSettingActivity>("GotoSecurityAlarmPlatformRouter",
            "skillName" to "PROFESSIONAL_MONITORING_NL_SERVICE", "configName" to "nl_mc_service")
        settle()
        val texts = activity.window.decorView.texts()
        // Rows marked with "*" appear alongside the filled value "Set" for SecurityCodeWord; the
        // list is printed if the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Professional monitoring service", "*Monitored site", "*Emergency contacts", "*Security code", "Set", "Monitoring service agreement")))
        // mcType 2 is sent with no type reply stubbed, so here the type does not come from the
        // cloud.
        assertEquals(2, post("tuya.m.security.mc.setting.step.get", "mcType"))
        // State 0 leaves the switch off.
        assertFalse(activity.window.decorView.findViewById<SwitchButton>(R.id.switch_btn).isChecked)
    }
}
