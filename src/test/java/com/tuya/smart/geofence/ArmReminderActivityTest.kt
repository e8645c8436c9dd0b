/*
 * Tests the arm-reminder screen, reached through the route armReminder, with cloud calls answered
 * by StubCloud. setUp serves a reminder list with an enabled type-1 job at 14:30 and a disabled
 * type-2 job, accepts every update, and sets home 1 as current. open() runs the route from a plain
 * activity, starts the intent the route launched, then idles so the list reply is shown. Each test
 * sets the geofencing-state reply before opening the screen.
 */
package com.tuya.smart.geofence

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.geofence.ui.ArmReminderActivity
import com.tuya.smart.uispecs.component.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class ArmReminderActivityTest {
    private val update = "tuya.m.security.service.reminder.job.update"

    @Before
    fun setUp() {
        StubCloud.reset()
        StubCloud.put("tuya.m.security.service.reminder.job.list",
            """[{"type":1,"enable":1,"checkTime":"14:30"},{"type":2,"enable":0}]""")
        StubCloud.put(update, "true")
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService)
            .setCurrentHome(1L, "Home")
    }

    /** The security settings open route "armReminder". */
    private fun open(): ArmReminderActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "armReminder"))
        // The activity is built from the exact intent the route started, so its extras are
        // whatever the route supplied.
        val activity = Robolectric.buildActivity(ArmReminderActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun remindersShowAndAwayIsTurnedOnWhenGeofencingIsOn() {
        StubCloud.put("tuya.m.security.geofencing.state.get", "true")
        val activity = open()
        assertTrue(activity.findViewById<SwitchButton>(R.id.switch_geofence_stay_arm_reminder).isChecked)
        // 14:30 is expected to appear as the zero-padded 12-hour hour 02 with PM.
        assertEquals("02", activity.findViewById<TextView>(R.id.tv_hour).text.toString())
        assertEquals("PM", activity.findViewById<TextView>(R.id.tv_meridiem).text.toString())

        // The update should carry enable 1, type 2 and checkTime 14:30, even though the type-2 job
        // came without a time of its own.
        activity.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        val sent = StubCloud.lastRequest(update)!!.postData
        assertEquals(listOf(1, 2, "14:30"), listOf(sent["enable"], sent["type"], sent["checkTime"]))
    }

    @Test
    fun withGeofencingOffTheSwitchGoesBackAndOffersGeofencing() {
        StubCloud.put("tuya.m.security.geofencing.state.get", "false")
        val activity = open()
        val away = activity.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder)
        // With geofencing reported off, the switch must spring back and no update may be sent. A
        // dialog titled with the open-geofencing string must also appear.
        away.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(away.isChecked)
        assertNull(StubCloud.lastRequest(update))
        assertEquals(activity.getString(R.string.hs_open_geo_fencing),
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title.toString())
    }
}
