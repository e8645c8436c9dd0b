/*
 * Robolectric tests of the job service that turns Play services geofence intents into region state
 * reports for the cloud. event() builds such an intent by hand: one fence per home id, used as the
 * request id, is parcelled and marshalled to bytes under the geofence list extra, with the
 * transition and a gms_error_code that defaults to -1. handle() creates the service and runs
 * onHandleWork directly, then drains the looper. Tests check the state word, the uuid from
 * preferences, the per-home gid and homeId, and the paths that send no report.
 */
package com.tuya.smart.geofence

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.geofence.service.GeofenceTransitionsJobIntentService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PreferencesUtil

@RunWith(RobolectricTestRunner::class)
class GeofenceTransitionsTest {
    private val api = "tuya.m.security.geo.fence.region.state.update"

    @Before
    fun setUp() {
        StubCloud.reset()
        StubCloud.put(api, "true")
        // An empty but non-null user counts as signed in; the last test clears it to see reports
        // stop.
        TuyaHomeSdk.getUserInstance().setUser(User())
        // phone1 is the device id each report must carry as uuid.
        PreferencesUtil.set("protect_geofence_device_id", "phone1")
    }

    /** The intent Play services sends for a transition of the home fences (42 unless named). */
    private fun event(transition: Int, error: Int = -1, homes: List<String> = listOf("42")): Intent {
        // Each fence is written to a Parcel and marshalled to a byte array; the list of arrays
        // goes under the geofence list extra.
        val fences = homes.map { home ->
            val fence = Geofence.Builder().setRequestId(home).setCircularRegion(1.0, 2.0, 200f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build()
            Parcel.obtain().also { (fence as Parcelable).writeToParcel(it, 0) }.marshall()
        }
        return Intent().putExtra("gms_error_code", error)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList(fences))
    }

    private fun handle(intent: Intent) {
        // Calling onHandleWork directly runs the work at once on the test thread, with no job
        // scheduling in between.
        Robolectric.buildService(GeofenceTransitionsJobIntentService::class.java).create().get().onHandleWork(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun leavingTheHomeIsReportedToTheCloud() {
        handle(event(Geofence.GEOFENCE_TRANSITION_EXIT))
        val data = StubCloud.lastRequest(api)!!.postData
        assertEquals("leaving", data["state"])
        assertEquals("phone1", data["uuid"])
        assertEquals("42", data["homeId"])
    }

    @Test
    fun aTransitionOfEachOfTwoHomesIsReportedForItsOwnHome() {
        handle(event(Geofence.GEOFENCE_TRANSITION_EXIT, homes = listOf("42", "43")))
        // One exit event with two fences yields two requests, each taking gid and homeId from its
        // own request id, in fence order.
        assertEquals(listOf(42L to "42", 43L to "43"), StubCloud.requests().map { it.gid to it.postData["homeId"] })
    }

    @Test
    fun enteringIsArrivedAndLoggedOutOrErrorSendsNothing() {
        handle(event(Geofence.GEOFENCE_TRANSITION_ENTER))
        assertEquals("arrived", StubCloud.lastRequest(api)!!.postData["state"])

        StubCloud.reset()
        // With error code 1000 the service posts one notification; that count is what is checked.
        handle(event(Geofence.GEOFENCE_TRANSITION_ENTER, error = 1000))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)

        // With no user the exit event sends no report.
        TuyaHomeSdk.getUserInstance().setUser(null)
        handle(event(Geofence.GEOFENCE_TRANSITION_EXIT))
        assertNull(StubCloud.lastRequest(api))
    }
}
