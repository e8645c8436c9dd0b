/*
 * Robolectric tests for the order service plan screen, which the tests start with extras such as
 * error, level, config_flag, code and state. setUp puts home 7 with role 2 and registers a router
 * that appends each target and bundle to routed instead of navigating, so a test checks where the
 * screen sent the user by reading routed. The tests cover subscribing as owner and non-owner,
 * retrying the plan load through the dealer code check, dealer binding, logout and the ignored
 * back press.
 */
package com.tuya.smart.homearmed.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.hometab.activity.OrderServicePlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.RouteProvider
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class ServicePlanTest {
    /**
     * Holds every route the screen asked for in this test, in order; routed.last() is the most
     * recent.
     */
    private val routed = ArrayList<Pair<String, Bundle>>()

    @Before
    fun setUp() {
        resetHome()
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 7L; name = "Home"; role = 2 })
        UrlRouter.register(object : RouteProvider() {
            override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
                routed += target to bundle
            }
        })
    }

    private fun plan(vararg extras: Pair<String, Any>) = start(OrderServicePlanActivity::class.java, *extras)

    @Test
    fun expiredPlanShowsTheBannerAndTheOwnerSubscribesThroughThePurchasePage() {
        // With state "expire" the out-of-service banner is expected to show.
        val activity = plan("error" to true, "level" to 1, "config_flag" to 1, "code" to "C1", "state" to "expire")
        assertTrue(activity.view<View>(R.id.service_plan_out_of_service_ll).isShown)
        activity.view<View>(R.id.service_plan_subscribe_tv).performClick()
        // The purchase bundle carries homeId 7 from the current home, and the level and code from
        // the start extras.
        val (target, bundle) = routed.last()
        assertEquals("purchase", target)
        assertEquals(7L, bundle.getLong("homeId"))
        assertEquals(1, bundle.getInt("level"))
        assertEquals("C1", bundle.getString("code"))
    }

    @Test
    fun subscribeNeedsAConfiguredPlanAndTheOwnerRole() {
        // config_flag 0 means no plan is set up, so subscribing only shows a toast.
        plan("error" to true, "level" to 1, "config_flag" to 0).view<View>(R.id.service_plan_subscribe_tv).performClick()
        assertEquals("Your dealer has not set up a service plan yet.", ShadowToast.getTextOfLatestToast())

        // Role 1 is not the owner, so even with a configured plan subscribing only shows a toast.
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 7L; role = 1 })
        plan("error" to true, "level" to 1, "config_flag" to 1).view<View>(R.id.service_plan_subscribe_tv).performClick()
        assertEquals("Only the home owner can buy services", ShadowToast.getTextOfLatestToast())
        // Neither blocked attempt routed to purchase.
        assertTrue(routed.none { it.first == "purchase" })
    }

    @Test
    fun retryLoadsThePlanAndARunningPlanClosesTheGate() {
        // The code check returns a code, so retry goes on to fetch the plan; a plan in state
        // "running" finishes the screen.
        StubCloud.put("tuya.m.security.code.base.check", """{"code":"AB12"}""")
        StubCloud.put("tuya.m.security.service.plan.get", """{"commodityLevel":1,"state":"running","configFlag":1}""")
        // Even with error false the error layout shows, and retry is what loads the plan.
        val activity = plan("error" to false)
        assertTrue(activity.view<View>(R.id.service_plan_error_rl).isShown)
        activity.view<View>(R.id.service_plan_retry_tv).performClick()
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unboundDealerGoesToBindingAndAFailedPlanShowsTheError() {
        // An answer without a code sends the user to dealer binding.
        StubCloud.put("tuya.m.security.code.base.check", "{}")
        val activity = plan("error" to true)
        activity.view<View>(R.id.service_plan_retry_tv).performClick()
        settle { routed.isNotEmpty() }
        assertEquals("bindDealer", routed.last().first)

        StubCloud.put("tuya.m.security.code.base.check", """{"code":"AB12"}""")
        // Now the code check passes but the plan request fails, so its message becomes the toast
        // and the error layout stays.
        StubCloud.putError("tuya.m.security.service.plan.get", "E", "Plan unavailable")
        activity.view<View>(R.id.service_plan_retry_tv).performClick()
        settle { ShadowToast.getLatestToast() != null }
        assertEquals("Plan unavailable", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.view<View>(R.id.service_plan_error_rl).isShown)
    }

    @Test
    fun logoutTellsTheHostAndBackIsIgnored() {
        val activity = plan("error" to true)
        // Back press does not finish this screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.view<View>(R.id.service_plan_logout_tv).performClick()
        // The login event service counts logouts; exactly one is expected, and the current user is
        // cleared afterwards.
        val login = MicroServiceManager.getInstance().findService(AbsLoginEventService::class.java.name) as AbsLoginEventService
        settle { login.logoutCount > 0 }
        assertEquals(1, login.logoutCount)
        assertEquals(null, TuyaHomeSdk.getUserInstance().user)
    }
}
