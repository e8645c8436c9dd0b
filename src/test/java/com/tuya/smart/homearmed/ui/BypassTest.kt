/*
 * Checks two pieces the arming flow leans on. First, the bypassAbnormal route opens the bypass
 * screen with the mode and ignore list, and its confirm button posts a BYPASS_CONTINUE refresh
 * event and finishes. Second, the favourite-device service delivers changes only while a listener
 * is set. A subscriber registered on the SDK event bus in setUp records every RefreshEventBean's
 * event name, and each test unregisters it at its end.
 */
package com.tuya.smart.homearmed.ui

import android.os.Bundle
import android.widget.TextView
import com.tuya.security.base.bean.RefreshEventBean
import com.tuya.smart.homearmed.ui.activity.BypassAbnormalActivity
import com.tuya.smart.homearmed.ui.bean.IgnoreBean
import com.tuya.smart.homepage.favorite.service.DeviceFavoriteService
import com.tuya.smart.homepage.favorite.service.interface_.DeviceFavoriteListener
import com.tuya.smart.sdk.TuyaSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class BypassTest {

    private val events = ArrayList<String>()
    /**
     * The event bus calls onEvent for each RefreshEventBean posted while this object is
     * registered, appending the event name to events.
     */
    private val subscriber = object {
        @Suppress("unused")
        fun onEvent(bean: RefreshEventBean) {
            events.add(bean.event)
        }
    }

    @Before
    fun setUp() {
        putHome(device("s1"), device("s2"))
        TuyaSdk.getEventBus().register(subscriber)
    }

    @Test
    fun bypassRouteListsTheIgnoredDevicesAndContinueReachesTheArmingFlow() {
        // The launcher activity only serves as the context the route starts from.
        val home = Robolectric.buildActivity(com.tuya.smart.hometab.activity.FamilyHomeActivity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, "bypassAbnormal", Bundle().apply {
            putString("CURRENT_MODE", "2")
            putParcelableArrayList("IGNORE_LIST", arrayListOf(IgnoreBean("s2", 0)))
        }))
        // The route's start is captured on the launcher's shadow, and that same intent builds the
        // bypass activity, so the extras set above reach it.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(BypassAbnormalActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(BypassAbnormalActivity::class.java, intent).setup().get()

        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.protection_bypass_recycler_view)
        // One IgnoreBean was passed, so the list shows one row.
        assertEquals(1, list.adapter!!.itemCount)
        activity.findViewById<TextView>(R.id.protection_bypass_confirm_tv).performClick()
        // Confirm posts exactly one event, BYPASS_CONTINUE, on the SDK bus and finishes the
        // screen.
        assertEquals(listOf("BYPASS_CONTINUE"), events)
        assertTrue(activity.isFinishing)
        TuyaSdk.getEventBus().unregister(subscriber)
    }

    @Test
    fun favouriteServiceRegisteredByTheStartReachesItsListener() {
        val service = MicroServiceManager.getInstance().findService(DeviceFavoriteService::class.java.name) as DeviceFavoriteService
        val got = ArrayList<List<String>>()
        service.setListener(object : DeviceFavoriteListener {
            override fun onFavoriteChanged(devIds: List<String>) { got.add(devIds) }
        })
        // Only the notification sent before clearListener arrives; the one for s2 is dropped,
        // leaving the single list [s1].
        service.notifyFavoriteChanged(listOf("s1"))
        service.clearListener()
        service.notifyFavoriteChanged(listOf("s2"))
        assertEquals(listOf(listOf("s1")), got)
        TuyaSdk.getEventBus().unregister(subscriber)
    }
}
