/*
 * Tests arming from the security tab's Stay control. setUp stubs the allow-mode and mode replies,
 * empty lists for the rule, bypass and abnormal-device queries, and a true reply for the switch.
 * Depending on those replies, a tap either sends the mode switch, opens the bypass screen or shows
 * the no-gateway dialog. The last two tests then feed a gateway push result through
 * SecurityPushChannel and read the tip it produces.
 */
package com.tuya.smart.homearmed.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tuya.smart.homearmed.ui.activity.BypassAbnormalActivity
import com.tuya.smart.homearmed.ui.bean.IgnoreBean
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult
import com.tuya.smart.optimus.security.base.sdk.SecurityPushChannel
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.msgcenter.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.R

/**
 * A recorded request under this name is how the tests see that arming was sent.
 */
const val MODE_SWITCH = "tuya.industry.security.home.mode.switch"

@RunWith(RobolectricTestRunner::class)
class ArmingTest {

    @Before
    fun setUp() {
        StubCloud.reset()
        putHome(device("gw1"))
        StubCloud.put(ALLOW_MODE, """{"gatewayList":["gw1"]}""")
        StubCloud.put(MODE_GET, """{"mode":"0"}""")
        StubCloud.put("tuya.m.security.rule.device.get", "[]")
        StubCloud.put("tuya.m.security.task.bypass.get", "[]")
        StubCloud.put("tuya.m.security.dp.abnormal.get", "[]")
        StubCloud.put("tuya.m.security.gateway.abnormal.device.get", "[]")
        StubCloud.put("tuya.m.security.virtual.gateway.abnormal.device.get", "[]")
        StubCloud.put(MODE_SWITCH, "true")
    }

    @Test
    fun tappingStayWithNoIgnoredDevicesSwitchesTheHomeToStay() {
        val tab = openSecurityTab()
        idleUntil { StubCloud.lastRequest(MODE_GET) != null }
        tab.findViewById<View>(R.id.homeArmedStayIv).performClick()
        idleUntil { StubCloud.lastRequest(MODE_SWITCH) != null }

        val sent = StubCloud.lastRequest(MODE_SWITCH)!!
        assertEquals(7L, sent.gid)
        // Tapping Stay sends mode "1" for home 7.
        assertEquals("1", sent.postData["mode"])
    }

    /** Opens the tab and taps Stay once the home's mode is in (after [beforeTap]). */
    private fun tapStay(beforeTap: () -> Unit = {}): View {
        val tab = openSecurityTab()
        idleUntil { StubCloud.lastRequest(MODE_GET) != null }
        // Runs after the mode has loaded but before the tap, so a test can change stubs at exactly
        // that point.
        beforeTap()
        tab.findViewById<View>(R.id.homeArmedStayIv).performClick()
        return tab
    }

    @Test
    fun armingWithIgnoredDevicesOpensTheBypassScreenAndSwitchesNothing() {
        // One gateway-abnormal device, s2, is what makes the tap divert to the bypass screen
        // instead of switching.
        StubCloud.put("tuya.m.security.gateway.abnormal.device.get", """["s2"]""")
        tapStay()
        var intent: Intent? = null
        // Polls the application's started activities until the bypass screen appears; each poll
        // takes one intent, so the intent kept is the matching one.
        idleUntil {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent?.component?.className == BypassAbnormalActivity::class.java.name
        }
        assertEquals("1", intent!!.getStringExtra("CURRENT_MODE"))
        // The ignored device s2 is passed on as IgnoreBean("s2", 0), together with the mode the
        // tap asked for.
        assertEquals(listOf(IgnoreBean("s2", 0)), intent!!.getParcelableArrayListExtra<IgnoreBean>("IGNORE_LIST"))
        assertNull(StubCloud.lastRequest(MODE_SWITCH))
    }

    @Test
    fun armingWithNoGatewayAllowedShowsTheNoGatewayDialog() {
        // The gateway list is emptied only once the mode has loaded, just before the tap.
        val tab = tapStay { StubCloud.put(ALLOW_MODE, """{"gatewayList":[]}""") }
        val text = tab.context.getString(R.string.hs_select_one_gateway)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == text }
        assertEquals(text, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(StubCloud.lastRequest(MODE_SWITCH))
    }

    private fun armAndPush(stage: String): String {
        val tab = tapStay()
        idleUntil { StubCloud.lastRequest(MODE_SWITCH) != null }
        // Builds a push for home 7's gateway gw1 arming to mode "1" at the given stage and hands
        // it to every listener registered on the channel for home 7. The idle() call then runs
        // whatever those listeners posted to the main thread.
        val result = RealModeResult().apply {
            data = RealModeResult.DataBean().apply { homeId = 7L; deviceId = "gw1"; mode = "1"; this.stage = stage; sid = "sid1" }
        }
        SecurityPushChannel.listeners(7L).forEach { it.onProcessRealModeSwitchNotice(result) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The tip starts with its icon and a space.
        return tab.findViewById<TextView>(R.id.tv_tip).text.toString().drop(2)
    }

    @Test
    fun armResultFromTheGatewayPushesIsShownAsATip() {
        assertEquals("Armed", armAndPush("done"))
    }

    @Test
    fun aFailedGatewayPushShowsTheFailureTip() {
        // With gw1 as the only gateway, a "fail" stage yields a count of 1 in the failure text.
        assertEquals("1 gateways failed to arm", armAndPush("fail"))
    }
}
