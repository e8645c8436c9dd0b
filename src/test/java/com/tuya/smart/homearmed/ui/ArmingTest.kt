package com.tuya.smart.homearmed.ui

import android.view.View
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.msgcenter.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.R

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
        assertEquals("1", sent.postData["mode"])
    }
}
