/*
 * Exercises the batch screen that changes the favourites of home 1, which setUp fills with ten
 * devices d0 to d9 whose display order equals their index. open starts the screen for a batchType,
 * tap sends a real down and up pair to a laid-out row, and done presses the action bar's Done
 * text. The favourite call's body is then read back from StubCloud. One test checks the
 * nine-device cap, and the other checks that the change is refused while the ZigBee service
 * reports an armed state.
 */
package com.tuya.smart.homepage

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.device.management.view.DeviceBatchControlActivity
import com.tuya.smart.homepage.device.management.widget.DragRecyclerView
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.zigbee.ZigBeeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ArmedState
import unnamed.MicroServiceManager
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class DeviceBatchControlTest {
    /**
     * Name of the favourite call; setUp stubs both it and the favourite-list read.
     */
    private val favorite = "tuya.m.security.device.favorite"

    @Before
    fun setUp() {
        StubCloud.reset()
        StubCloud.put("tuya.m.security.device.favorite.get", "[]")
        StubCloud.put(favorite, "true")
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
            homeId = 1L
            deviceList = (0..9).map { i -> DeviceBean().apply { devId = "d$i"; name = "Dev $i"; homeDisplayOrder = i } }
        })
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService)
            .setCurrentHome(1L, "Home")
    }

    private fun open(batchType: Int): Pair<DeviceBatchControlActivity, DragRecyclerView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceBatchControlActivity::class.java)
            .putExtra("batchType", batchType)
        val activity = Robolectric.buildActivity(DeviceBatchControlActivity::class.java, intent).setup().get()
        val rv = activity.findViewById<DragRecyclerView>(R.id.device_control_recyclerview)
        // The home is read off the main thread; wait for the list.
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (rv.adapter!!.itemCount == 10) break
            Thread.sleep(10)
        }
        return activity to rv
    }

    private fun tap(rv: DragRecyclerView, pos: Int) {
        // Scrolling, then measuring and laying out at a fixed 1080 by 1920, gives the target row a
        // view holder with real bounds.
        rv.scrollToPosition(pos)
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        val v = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        // Touches the vertical middle of the row, 10 pixels in from the left, with down and up at
        // the same instant.
        val y = (v.top + v.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, y, 0))
    }

    private fun done(activity: DeviceBatchControlActivity) {
        // Done is found by its text among the custom action bar's children, each of which is cast
        // to TextView.
        val bar = activity.supportActionBar!!.customView as android.view.ViewGroup
        (0 until bar.childCount).map { bar.getChildAt(it) as android.widget.TextView }
            .first { it.text == activity.getString(R.string.done) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addSendsAtMostNineDevicesNewestSortFirst() {
        val (activity, rv) = open(1)
        (0..9).forEach { tap(rv, it) }
        // The tenth tap shows the max-count toast instead of selecting a row.
        assertEquals(activity.getString(R.string.ty_device_sort_delete_max), ShadowToast.getTextOfLatestToast())
        done(activity)
        // Rows run by clientSortId desc (d9..d0); the tenth tap, on d0, was refused.
        val ids = StubCloud.lastRequest(favorite)!!.postData["deviceIds"].toString()
        // 9 downTo 1 builds ["d9","d8",...,"d1"], nine ids in row order.
        assertEquals((9 downTo 1).joinToString(",", "[", "]") { "\"d$it\"" }, ids)
        assertEquals("1", StubCloud.lastRequest(favorite)!!.postData["favorite"].toString())
    }

    @Test
    fun removeIsRefusedWhileArmed() {
        (MicroServiceManager.getInstance().findService(ZigBeeService::class.java.name) as ZigBeeService).armedState = ArmedState.AWAY
        val (activity, rv) = open(2)
        tap(rv, 0)
        done(activity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Done is answered with the hs_not_add_security_devices dialog, and no favourite request
        // is sent.
        assertEquals(activity.getString(R.string.hs_not_add_security_devices), shadowOf(dialog).message)
        assertNull(StubCloud.lastRequest(favorite))
    }
}
