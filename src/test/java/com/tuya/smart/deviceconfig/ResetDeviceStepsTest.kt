/*
 * Robolectric tests for two device-setup screens: the multi-step reset guide and the GPRS scan
 * tip. A Steps collector is registered on the SDK event bus when the test instance is built and
 * unregistered after each test, so the StepEvents posted during a test are recorded in order for
 * checking. Both tests drive the UI with clicks and call idle() to drain the main looper wherever
 * a click posts work before state is read.
 */
package com.tuya.smart.deviceconfig

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.deviceconfig.base.fragment.ResetDeviceMutiStepFragment
import com.tuya.smart.deviceconfig.gprs.fragment.GprsScanTipFragment
import com.tuya.smart.scan.ScanResultEvent
import com.tuya.smart.sdk.TuyaSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EventSender
import unnamed.R
import unnamed.RouteProvider
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class ResetDeviceStepsTest {

    class Steps {
        val events = ArrayList<EventSender.StepEvent>()
        fun onEvent(event: EventSender.StepEvent) { events.add(event) }
    }

    /**
     * JUnit builds a new test instance for each test, so each test starts with its own empty event
     * list.
     */
    private val steps = Steps().also { TuyaSdk.getEventBus().register(it) }

    @After
    fun tearDown() = TuyaSdk.getEventBus().unregister(steps)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun lastStepNeedsTheConfirmCheckboxBeforeNext() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val beans = arrayListOf(LinkModeStepBean().apply { title = "Power on" }, LinkModeStepBean().apply { title = "Hold reset" })
        val guide = ResetDeviceMutiStepFragment().apply { arguments = bundleOf("steps" to beans, "link_mode" to 0, "next_step" to 3) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, guide).commitNow()
        idle()
        val pager = guide.requireView().findViewById<ViewPager>(R.id.vpSteps)
        // Reads a view from the page currently shown. This relies on the child fragment list being
        // in page order, so that index currentItem is the visible page.
        fun page(id: Int) = guide.childFragmentManager.fragments[pager.currentItem].requireView().findViewById<TextView>(id)

        assertEquals("Power on", page(R.id.tvDesc).text)
        assertFalse(page(R.id.tvBack).isEnabled)
        page(R.id.tvNext).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals("I have confirmed the indicator is blinking quickly", page(R.id.tvConfirmDesc).text)
        // On the last of the two steps, Next stays disabled until the confirm line is tapped.
        assertFalse(page(R.id.tvNext).isEnabled)

        page(R.id.tvConfirmDesc).performClick()
        assertTrue(page(R.id.tvNext).isEnabled)
        page(R.id.tvNext).performClick()
        // Finishing the guide posts exactly one StepEvent, which carries the next_step argument 3.
        assertEquals(listOf(3), steps.events.map { it.step })
        page(R.id.tvBack).performClick()
        idle()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun gprsTipSendsTheScannedUuidAsStep5001AndOpensTheScanner() {
        val routes = ArrayList<Pair<String, String?>>()
        // Records each route key together with its extra_source_from extra. Registering replaces
        // any earlier provider of this same anonymous class.
        UrlRouter.register(object : RouteProvider() {
            override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
                routes.add(target to bundle.getString("extra_source_from"))
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tip = GprsScanTipFragment().apply { arguments = Bundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tip).commitNow()

        tip.requireView().findViewById<TextView>(R.id.tvScan).performClick()
        assertEquals(listOf("scan" to "gprs"), routes)
        // The result is posted on the bus the way the scanner would post it. The tip must then
        // send step 5001 with the scanned uuid in its args.
        TuyaSdk.getEventBus().post(ScanResultEvent("uuid-1"))
        assertEquals(5001, steps.events.single().step)
        assertEquals("uuid-1", steps.events.single().args!!.getString("extra_key_uuid"))
    }
}
