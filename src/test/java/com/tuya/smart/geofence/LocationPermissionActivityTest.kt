/*
 * Robolectric tests of the location permission screen, opened through route "geofencePermission"
 * with a "next_hop" extra naming the route to continue to. When fine and background location are
 * both granted it starts the next hop's screen and finishes at once; otherwise its settings text
 * asks again, and a denial of both shows an alert dialog while the screen stays open.
 */
package com.tuya.smart.geofence

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import com.tuya.smart.geofence.ui.GeoFenceActivity
import com.tuya.smart.geofence.ui.LocationPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class LocationPermissionActivityTest {
    /**
     * The two permissions are granted together in one test and refused together in the other.
     */
    private val both = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /** Opens route "geofencePermission" with the page to go on to. */
    private fun open(): LocationPermissionActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "geofencePermission").putString("next_hop", "geofenceDetail"))
        return Robolectric.buildActivity(LocationPermissionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Test
    fun grantedLocationGoesOnToTheNextHop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*both)
        val activity = open()
        // next_hop "geofenceDetail" resolves to GeoFenceActivity.
        assertEquals(GeoFenceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun askingAgainAndBeingRefusedOffersTheSettings() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.geofence_location_permission_setting_tv).performClick()
        // The settings text asks for permission with request code 10, which the callback below
        // reuses.
        assertEquals(10, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.onRequestPermissionsResult(10, both, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // After both are refused, an alert dialog is showing and the screen has not finished.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        assertTrue(!activity.isFinishing)
    }
}
