/*
 * Tests the device management screen, where a tap on a row stars that device at once and Done
 * saves the home's device order. The first test reaches the screen through the device_management
 * route and waits until the cloud favourite list has marked d1. It then taps d0 and checks both
 * the favourite request and the sortDevInHome call recorded by the home SDK stub. The second test
 * sends a down, move and up sequence and checks that no favourite call is made. Each test seeds
 * its own home 1 with devices d0 to d2.
 */
package com.tuya.smart.homepage

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.device.management.view.DeviceManagementActivity
import com.tuya.smart.homepage.device.management.widget.DragRecyclerView
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class DeviceManagementTest {
    private val favorite = "tuya.m.security.device.favorite"

    @Test
    fun tapStarsADeviceAndDoneSavesTheOrder() {
        StubCloud.reset()
        // Clears recorded device actions, because the test compares the whole list after Done.
        TuyaHomeSdk.deviceActions.clear()
        // The cloud reports d1 as the only favourite.
        StubCloud.put("$favorite.get", "[{\"deviceId\":\"d1\"}]")
        StubCloud.put(favorite, "true")
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
            homeId = 1L
            deviceList = (0..2).map { i -> DeviceBean().apply { devId = "d$i"; name = "Dev $i" } }
        })
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService).setCurrentHome(1L, "Home")
        // The security tab's empty favourites hint opens the screen.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Routes with home id 1 and an empty uiBeanId; the started intent then builds the screen,
        // so it receives those extras.
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "device_management", Bundle().apply { putLong("homeId", 1L); putString("uiBeanId", "") }))
        val activity = Robolectric.buildActivity(DeviceManagementActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val rv = activity.findViewById<DragRecyclerView>(R.id.device_control_recyclerview)
        // Polls up to 201 times, idling the main looper and sleeping 10 ms each round, until some
        // device is marked favourite.
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.getDevices().any { it.isFavorite }) break
            Thread.sleep(10)
        }
        // Rows keep the home order d0, d1, d2, and only d1 is starred from the cloud list.
        assertEquals(listOf(false, true, false), activity.getDevices().map { it.isFavorite })

        // Lays out the list at a fixed size so that row 0 has bounds to touch.
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        val y = rv.findViewHolderForAdapterPosition(0)!!.itemView.let { (it.top + it.bottom) / 2f }
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The tap on row 0 sends a favourite request for d0 alone, with favorite "1".
        assertEquals("[\"d0\"]", StubCloud.lastRequest(favorite)!!.postData["deviceIds"].toString())
        assertEquals("1", StubCloud.lastRequest(favorite)!!.postData["favorite"].toString())

        val bar = activity.supportActionBar!!.customView as android.view.ViewGroup
        (0 until bar.childCount).map { bar.getChildAt(it) as android.widget.TextView }
            .first { it.text == activity.getString(R.string.done) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Done calls sortDevInHome for home 1 with d0, d1 and d2, each recorded with the value 0,
        // and then finishes the screen.
        assertEquals(listOf("sortDevInHome 1 d0:0 d1:0 d2:0"), TuyaHomeSdk.deviceActions)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aScrollReleasedOverARowDoesNotStarIt() {
        StubCloud.reset()
        StubCloud.put("$favorite.get", "[]")
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
            homeId = 1L
            deviceList = (0..2).map { i -> DeviceBean().apply { devId = "d$i"; name = "Dev $i" } }
        })
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService).setCurrentHome(1L, "Home")
        // Built without a route intent; the home comes from the family stub's current home 1.
        val activity = Robolectric.buildActivity(DeviceManagementActivity::class.java).setup().get()
        val rv = activity.findViewById<DragRecyclerView>(R.id.device_control_recyclerview)
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.getDevices().size == 3) break
            Thread.sleep(10)
        }
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        val y = rv.findViewHolderForAdapterPosition(0)!!.itemView.let { (it.top + it.bottom) / 2f }
        val t = SystemClock.uptimeMillis()
        // Down lands 30 pixels below the middle of row 0, the finger moves to the middle 50 ms
        // later, and it is released there 100 ms after the down.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y + 30f, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // No favourite request means the release was not taken as a tap on the row.
        assertNull(StubCloud.lastRequest(favorite))
    }
}
