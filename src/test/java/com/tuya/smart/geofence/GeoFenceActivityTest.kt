/*
 * Robolectric tests of the geofence detail screen, opened through the router route
 * "geofenceDetail" against a stubbed cloud whose answers and recorded requests are keyed by API
 * name. setUp seeds the member list, the signed-in user u1, home 1 in both the SDK data cache and
 * the family service, and grants background location, so open() can load members at once. Each
 * test then drives switches, an activity result or permission callbacks, pumps the main looper
 * with idle(), and checks the last request sent to an API or the text of member rows.
 */
package com.tuya.smart.geofence

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.geofence.ui.GeoFenceActivity
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.uispecs.component.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class GeoFenceActivityTest {

    @Before
    fun setUp() {
        // Resetting before the puts means lastRequest in a test only sees requests made during
        // that test.
        StubCloud.reset()
        // The cloud lists u2 before u1, yet the tests expect u1 ("Me") on row 1, so the screen
        // must put the current user's entry first.
        StubCloud.put("tuya.m.security.geo.fence.member.list.get",
            """[{"uid":"u2","nickname":"Bob","mobile":"222","isEffective":0},{"uid":"u1","nickname":"Me","mobile":"111","isEffective":1}]""")
        // uid u1 matches the second member entry, which is what marks that row as the user's own.
        TuyaHomeSdk.getUserInstance().setUser(User().apply { uid = "u1" })
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 1L; name = "Home" })
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService)
            .setCurrentHome(1L, "Home")
        // With background location already held, open() skips the permission flow; the permission
        // test denies it again to see the request order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Ten rounds of draining the main looper with 20 ms sleeps, about 200 ms in all, let work that
     * finishes off the main thread post its results before assertions run.
     */
    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** Opens the screen the way the security settings do: route "geofenceDetail". */
    private fun open(): GeoFenceActivity {
        // A plain set-up Activity acts as the caller because the router starts the target through
        // it, and its shadow records the intent instead of launching anything.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "geofenceDetail"))
        // Taking the intent the router built means the screen is created with exactly the
        // component and extras the route produced.
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(GeoFenceActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * The tests read members from position 1 upward; position 0 is never read as a member.
     */
    private fun rowName(activity: Activity, row: Int): String {
        val list = activity.findViewById<RecyclerView>(R.id.geofence_recycler_view)
        // Robolectric does not lay views out by itself, so without a measure and a fixed 1000 by
        // 2000 layout no holders are bound and the !! below throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tv_geofence_name).text.toString()
    }

    @Test
    fun membersListMeFirstAndAPickedPlaceSavesTheFenceAndTurnsItOn() {
        // Both the save and the switch API are stubbed before open() so their replies are ready
        // when the flow reaches them.
        listOf("tuya.m.security.geo.fence.data.save", "tuya.m.security.geofencing.switch").forEach { StubCloud.put(it, "true") }
        val activity = open()
        assertEquals("Me", rowName(activity, 1))
        assertEquals("Bob", rowName(activity, 2))

        // The header switch with no place set asks the host's map picker, which answers 10001.
        activity.findViewById<SwitchButton>(R.id.switch_geofence_status).isChecked = true
        // The extras lat, lng and address stand for the picker's reply that the screen reads.
        val place = Intent().putExtra("lat", 30.5).putExtra("lng", 120.25).putExtra("address", "Main St")
        // onActivityResult is protected in Activity, so it is reached by reflection with access
        // opened; request code 50002 and result code 10001 are passed as given.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 50002, 10001, place)
        idle()

        // The fence travels as a JSON string under "data", so it is parsed before its fields are
        // read.
        val data = JSON.parseObject(StubCloud.lastRequest("tuya.m.security.geo.fence.data.save")!!.postData["data"] as String)
        // The radius, which the test never sets, arrives as 200 with ten decimal places, while lat
        // keeps the picker's 30.5 unpadded.
        assertEquals("200.0000000000", data.getString("radius"))
        assertEquals("30.5", data.getString("lat"))
        // fenceStatus 1 shows the fence was switched on after the save.
        assertEquals(1, StubCloud.lastRequest("tuya.m.security.geofencing.switch")!!.postData["fenceStatus"])
        // The picked longitude is also written into home 1 in the SDK data cache, where it is read
        // as lon.
        assertEquals(120.25, TuyaHomeSdk.getDataInstance().getHomeBean(1L).lon, 0.0)
    }

    @Test
    fun armRemindersNeedTheFenceOn() {
        // The reminder update is stubbed so that, once allowed, the request can be seen.
        StubCloud.put("tuya.m.security.service.reminder.job.update", "true")
        val activity = open()
        val away = activity.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder)
        away.isChecked = true
        idle()
        // With the fence off the away switch is flipped back and no update is sent.
        assertFalse(away.isChecked)
        assertNull(StubCloud.lastRequest("tuya.m.security.service.reminder.job.update"))

        // setCheckedNoEvent turns the fence on without firing its listener, so no picker or save
        // flow starts and only the reminder path runs.
        activity.findViewById<SwitchButton>(R.id.switch_geofence_status).setCheckedNoEvent(true)
        away.isChecked = true
        idle()
        val sent = StubCloud.lastRequest("tuya.m.security.service.reminder.job.update")!!.postData
        // The away reminder goes out with enable 1 and type 2.
        assertEquals(1, sent["enable"])
        assertEquals(2, sent["type"])
    }

    @Test
    fun aMemberListWithoutMeStillShows() {
        // Replacing setUp's list with one that lacks u1 checks the list still renders, with u2 on
        // row 1.
        StubCloud.put("tuya.m.security.geo.fence.member.list.get", """[{"uid":"u2","nickname":"Bob","mobile":"222","isEffective":0}]""")
        assertEquals("Bob", rowName(open(), 1))
    }

    @Test
    fun locationIsAskedInTheForegroundFirstThenInTheBackgroundAndTheMembersLoad() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Denying background location makes open() begin the permission flow instead of loading
        // members.
        app.denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val activity = open()
        // single() fails if both permissions were asked for together, so foreground location must
        // be requested alone first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The callback is invoked directly with request code 0x014; granting fine location leads
        // the screen to ask for background location next.
        activity.onRequestPermissionsResult(0x014, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        app.grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        activity.onRequestPermissionsResult(0x014, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Only after both grants do the members load, with the user's own row on 1.
        idle()
        assertEquals("Me", rowName(activity, 1))
    }
}
