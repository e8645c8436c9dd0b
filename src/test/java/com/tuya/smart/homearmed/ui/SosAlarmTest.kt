/*
 * Tests the SOS dialog opened from the security tab's second toolbar button. Holding the fire
 * button until its hold completes must start an alarm request for home 7. A hold that the system
 * cancels must send nothing. Time is driven by advancing the main looper's clock.
 */
package com.tuya.smart.homearmed.ui

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.msgcenter.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R
import java.time.Duration

const val SOS_START = "tuya.m.security.task.alarm.start"

@RunWith(RobolectricTestRunner::class)
class SosAlarmTest {

    @Before
    fun setUp() {
        StubCloud.reset()
        putHome(device("gw1"))
        StubCloud.put(ALLOW_MODE, """{"gatewayList":["gw1"]}""")
        StubCloud.put(MODE_GET, """{"mode":"0"}""")
        StubCloud.put(SOS_START, "true")
    }

    /**
     * Opens the tab, waits for the mode request, checks that the SOS button is visible and taps
     * it, then returns the dialog that the tap shows.
     */
    private fun openSosDialog(): android.app.Dialog {
        val tab = openSecurityTab()
        idleUntil { StubCloud.lastRequest(MODE_GET) != null }
        val sos = tab.findViewById<View>(R.id.toolbar_right_second_iv)
        assertEquals(View.VISIBLE, sos.visibility)
        sos.performClick()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Sends one touch of the given action at the view's top-left corner with zero times; only the
     * action matters to these tests.
     */
    private fun press(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    @Test
    fun holdingFireUntilTheRingCompletesStartsTheFireAlarm() {
        val dialog = openSosDialog()
        press(dialog.findViewById(R.id.protection_sos_fire_iv), MotionEvent.ACTION_DOWN)
        // Two seconds of looper time let the hold finish, after which the dialog is expected to
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil { !dialog.isShowing }

        val sent = StubCloud.lastRequest(SOS_START)!!
        assertEquals(7L, sent.gid)
        // The fire alarm is sent with type 3.
        assertEquals(3, sent.postData["type"])
    }

    @Test
    fun aHoldTheSystemCancelsDoesNotStartTheAlarm() {
        val fire = openSosDialog().findViewById<View>(R.id.protection_sos_fire_iv)
        press(fire, MotionEvent.ACTION_DOWN)
        press(fire, MotionEvent.ACTION_CANCEL)
        // Four seconds is twice what the completed hold needed, so any timer still running after
        // the cancel would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(StubCloud.lastRequest(SOS_START))
    }
}
