/*
 * Robolectric tests of the phone list screen, which opens when the user's own row is tapped on the
 * geofence detail screen. setUp stubs a member list holding only u1, two phones with Pixel (uuid
 * a) active and Tab (uuid b) not, and "true" for active.set, delete and member.join. open() goes
 * caller, router, detail screen, row click, phone screen, draining the looper between steps. Tests
 * check the home id sent after switching homes, choosing and deleting phones, and the result the
 * screen returns on leaving.
 */
package com.tuya.smart.geofence

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.geofence.ui.ArmReminderActivity
import com.tuya.smart.geofence.ui.GeoFenceActivity
import com.tuya.smart.geofence.ui.GeoMobileActivity
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class GeoMobileActivityTest {

    @Before
    fun setUp() {
        StubCloud.reset()
        // With u1 the only member, row 1 of the detail list is the user's own and opens the phone
        // screen.
        StubCloud.put("tuya.m.security.geo.fence.member.list.get", """[{"uid":"u1","nickname":"Me","isEffective":0}]""")
        StubCloud.put("tuya.m.security.geo.fence.mobile.list.get",
            """[{"name":"Pixel","uuid":"a","active":1},{"name":"Tab","uuid":"b","active":0}]""")
        // Builds the names tuya.m.security.user.mobile.active.set and
        // tuya.m.security.user.mobile.delete.
        listOf("active.set", "delete").forEach { StubCloud.put("tuya.m.security.user.mobile.$it", "true") }
        StubCloud.put("tuya.m.security.geo.fence.member.join", "true")
        TuyaHomeSdk.getUserInstance().setUser(User().apply { uid = "u1" })
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService)
            .setCurrentHome(1L, "Home")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Five rounds of looper draining with 20 ms sleeps, about 100 ms in all.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** From the geofence detail screen, the user's own row (the first) opens the phones. */
    private fun open(): GeoMobileActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "geofenceDetail"))
        val detail = Robolectric.buildActivity(GeoFenceActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.geofence_recycler_view).run {
            measure(0, 0); layout(0, 0, 1000, 2000)
            // The click makes the detail screen start the phone screen, whose intent is then taken
            // from the detail's shadow.
            findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }
        val mobile = Robolectric.buildActivity(GeoMobileActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        idle()
        return mobile
    }

    /**
     * Measured and laid out on each call so the rows are bound again after data changes and fresh
     * holders are read.
     */
    private fun list(activity: Activity) = activity.findViewById<SwipeMenuRecyclerView>(R.id.rv_geofence_setting).apply {
        measure(0, 0); layout(0, 0, 1000, 2000)
    }

    @Test
    fun afterSwitchingTheHomeTheDetailPhonesAndRemindersAskForTheNewHome() {
        open()
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService).setCurrentHome(9L, "Second")
        // Counting requests first lets the checks look only at those made after the home switch.
        val before = StubCloud.requests().size
        // The phone screen returned here serves as the caller for the armReminder route.
        val caller = open()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "armReminder"))
        Robolectric.buildActivity(ArmReminderActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        idle()
        val sent = StubCloud.requests().drop(before)
        assertTrue(sent.map { it.apiName }.containsAll(listOf("tuya.m.security.service.reminder.job.list",
            "tuya.m.security.geo.fence.member.list.get", "tuya.m.security.geo.fence.mobile.list.get")))
        // Each request after the switch carries gid 9, so none still uses home 1.
        assertEquals(setOf(9L), sent.map { it.gid }.toSet())
    }

    @Test
    fun choosingAPhoneMakesItTheActiveOne() {
        val activity = open()
        // Position 2 is Tab (uuid b), the inactive phone; position 1 holds the active Pixel.
        list(activity).findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.cl_geo_fence).performClick()
        idle()
        assertEquals("b", StubCloud.lastRequest("tuya.m.security.user.mobile.active.set")!!.postData["uuid"])
        val icon = list(activity).findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ImageView>(R.id.iv_selector)
        // After the reply Tab's selector icon has a drawable.
        assertTrue(icon.drawable != null)
    }

    @Test
    fun theActivePhoneCannotBeDeletedAndTheSwitchIsReturned() {
        val activity = open()
        // The first menu item of row 1, the active Pixel, is refused with a toast and no delete is
        // sent.
        list(activity).clickMenuItem(1, 0)
        assertEquals(activity.getString(R.string.hs_geo_service_delete_device_disable), ShadowToast.getTextOfLatestToast())
        assertNull(StubCloud.lastRequest("tuya.m.security.user.mobile.delete"))
        // Row 2 is Tab, which is not active, so its delete goes out with uuid b.
        list(activity).clickMenuItem(2, 0)
        idle()
        assertEquals("b", StubCloud.lastRequest("tuya.m.security.user.mobile.delete")!!.postData["uuid"])
        // After removal the adapter holds one phone plus one extra item, hence the minus one.
        assertEquals(1, list(activity).adapter!!.itemCount - 1)

        // Turning on the screen's enable switch joins the fence with isEffective 1.
        activity.findViewById<SwitchButton>(R.id.geofence_enable_switch).isChecked = true
        idle()
        assertEquals(1, StubCloud.lastRequest("tuya.m.security.geo.fence.member.join")!!.postData["isEffective"])
        // Leaving by the toolbar back icon sets a result whose "status" extra is true, matching
        // the switch just turned on.
        activity.findViewById<android.view.View>(R.id.toolbar_left_iv).performClick()
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("status", false))
    }
}
