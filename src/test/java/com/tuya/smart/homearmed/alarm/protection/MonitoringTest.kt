/*
 * Covers the monitoring screens: professional monitoring gated by an agreement box and a
 * subscription check, self monitoring saved without contacts, and the hand-off of contacts to the
 * reorder page and back. It also covers the purchase route taken when there is no subscription and
 * no dealer. The containsMC field of the service detail reply decides between a dialog and the
 * professional page. The purchase test records routes through a RouteProvider registered with
 * UrlRouter and waits for one to arrive.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.protection.ui.activity.EmergencyOrderActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.MonitoringProfActiveActivity
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import androidx.recyclerview.widget.RecyclerView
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
import unnamed.RouteProvider
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class MonitoringTest {

    @Test
    fun proMonitoringNeedsTheAgreementAndASubscription() {
        val monitoring = route(startHome(), "monitoring")
        val pro = monitoring.findViewById<android.view.View>(R.id.monitor_pro_mc_tv)
        // The pro button stays disabled until the agreement box is checked.
        assertFalse(pro.isEnabled)
        monitoring.findViewById<CheckBox>(R.id.monitor_agreement_cb).isChecked = true
        assertTrue(pro.isEnabled)

        StubCloud.put("tuya.m.security.service.detail.get", """{"containsMC":0}""")
        monitoring.click(R.id.monitor_pro_mc_tv)
        idle()
        // With containsMC 0, nothing is started and a dialog shows instead.
        assertNull(shadowOf(monitoring).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        StubCloud.put("tuya.m.security.service.detail.get", """{"containsMC":1}""")
        monitoring.click(R.id.monitor_pro_mc_tv)
        idle()
        // With containsMC 1, the same tap starts the professional monitoring page.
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
        // Self monitoring saves state 1 and sends no contacts field at all.
        assertEquals(1, sent["state"])
        assertNull(sent["contacts"])
        assertTrue(self.isFinishing)
    }

    @Test
    fun proMonitoringHandsItsContactsToTheOrderScreenAndBack() {
        val monitoring = route(startHome(), "monitoring")
        monitoring.findViewById<CheckBox>(R.id.monitor_agreement_cb).isChecked = true
        StubCloud.put("tuya.m.security.service.detail.get", """{"containsMC":1}""")
        StubCloud.put("tuya.m.security.monitor.service.get", """{"siteInfo":{},"contacts":[{"id":1,"firstName":"Ann"},{"id":2,"firstName":"Bob"}]}""")
        monitoring.click(R.id.monitor_pro_mc_tv)
        idle()
        val pro = next(monitoring)
        pro.click(R.id.monitor_contact_edit_iv)
        val order = next(pro)
        assertEquals(EmergencyOrderActivity::class.java, order.javaClass)
        val rows = order.findViewById<SwipeMenuRecyclerView>(R.id.emergency_order_recycler_view)
        assertEquals(2, rows.adapter!!.itemCount)

        (order as OnItemMoveListener).onItemMove(rows.findViewHolderForAdapterPosition(0)!!, rows.findViewHolderForAdapterPosition(1)!!)
        order.click(R.id.toolbar_right_tv)
        // The order page's result is handed to the professional page by hand with code 203. The
        // page then shows the contacts in the new order.
        shadowOf(pro).receiveResult(order.intent, 203, shadowOf(order).resultIntent)
        val contacts = pro.findViewById<RecyclerView>(R.id.monitoring_prof_active_recycler_view).adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("Bob", "Ann"), contacts.data.map { (it as EmergencyContactBean).firstName })
    }

    @Test
    fun subscribingWithNoDealerBoundOpensThePurchasePage() {
        val routed = ArrayList<String>()
        val monitoring = route(startHome(), "monitoring")
        // Registered after the monitoring screen is open, it records each route target instead of
        // opening a screen.
        UrlRouter.register(object : RouteProvider() {
            override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) { routed += target }
        })
        monitoring.findViewById<CheckBox>(R.id.monitor_agreement_cb).isChecked = true
        StubCloud.put("tuya.m.security.service.detail.get", """{"containsMC":0}""")
        // No subscription and no bound dealer, with a plan of level 1, is the case that leads to
        // purchase.
        StubCloud.put("tuya.m.security.dealer.get", """{"isBind":false}""")
        StubCloud.put("tuya.m.security.service.plan.get", """{"commodityLevel":1,"code":"C1"}""")
        monitoring.click(R.id.monitor_pro_mc_tv)
        idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.monitor_service_subscribe_tv).performClick()
        // Idles and sleeps 5 ms until a route is recorded, at most 100 times. This way a route
        // made after work off the main looper is still caught.
        repeat(100) { if (routed.isEmpty()) { idle(); Thread.sleep(5) } }
        assertEquals(listOf("purchase"), routed)
    }
}
