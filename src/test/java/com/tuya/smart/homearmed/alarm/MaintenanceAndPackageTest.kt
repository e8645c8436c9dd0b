package com.tuya.smart.homearmed.alarm

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.maintenance.ui.MaintenanceActivity
import com.tuya.smart.homearmed.alarm.maintenance.ui.order.MaintenanceOrderDetailActivity
import com.tuya.smart.homearmed.alarm.packageskill.PackageServiceSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.RouteProvider
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class MaintenanceAndPackageTest {

    @Before
    fun setUp() = resetHome()

    @Test
    fun workOrdersAreListedInTabsAndARowOpensItsDetail() {
        StubCloud.put("tuya.m.security.service.maintenance.list",
            """[{"workOrderId":"w1","deviceId":"d1","deviceName":"Door sensor","remark":"Broken","sendTime":1765540800000,"workOrderState":1}]""")
        val activity = start(MaintenanceActivity::class.java)
        settle()
        val texts = activity.window.decorView.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("All", "Repairing", "Door sensor", "Broken")))
        assertEquals(1, StubCloud.requests().filter { it.apiName == "tuya.m.security.service.maintenance.list" }
            .map { it.postData["workOrderState"] }.distinct().filter { it == 0 }.size)

        val row = ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, "Door sensor", android.view.View.FIND_VIEWS_WITH_TEXT) }
        (row.first().parent.parent as android.view.View).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MaintenanceOrderDetailActivity::class.java.name, next.component!!.className)
        assertEquals("w1", next.getStringExtra("workOrderId"))
    }

    @Test
    fun workOrderDetailShowsTheLoadedOrder() {
        StubCloud.put("tuya.m.security.service.maintenance.detail", """{"deviceName":"Door sensor","remark":"Broken glass"}""")
        val activity = start(MaintenanceOrderDetailActivity::class.java, "workOrderId" to "w1")
        assertEquals("w1", post("tuya.m.security.service.maintenance.detail", "workOrderId"))
        assertEquals("Broken glass", activity.view<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun packageSettingsListTheSkillConfigsAndOpenOneWithItsSkillAndConfigNames() {
        var opened: Pair<String, Bundle>? = null
        UrlRouter.register(object : RouteProvider() {
            override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
                opened = target to bundle
            }
        })
        StubCloud.put("tuya.m.security.skill.setting.config.list", "[]")
        val activity = start(PackageServiceSettingActivity::class.java)
        val rows = ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, "home_hosting", android.view.View.FIND_VIEWS_WITH_TEXT) }
        rows.first().performClick()
        assertEquals("GotoHomeHostingServiceRouter", opened!!.first)
        assertEquals("HOME_HOSTING_SERVICE", opened!!.second.getString("skillName"))
        assertEquals("home_hosting", opened!!.second.getString("configName"))
    }
}
