/*
 * Drives the cloud-storage playback screen under Robolectric against a stubbed cloud and the
 * shared CloudCamera entry for "cam1", which setUp fills with two December 2026 days and three
 * recorded ranges. Each test opens the screen through open, which builds the activity and idles
 * the main looper. Each then checks the listed days, the range held in camera.playing and the
 * state of the controls. Route requests go to a provider that only records their targets in
 * routed, so purchase buttons can be checked without a real screen.
 */
package com.tuya.smart.ipc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.camera.base.bean.CloudDayBean
import com.tuya.smart.camera.base.bean.TimeRangeBean
import com.tuya.smart.camera.middleware.cloud.CloudCamera
import com.tuya.smart.ipc.cloud.panel.activity.HSCameraCloudActivity
import com.tuya.smart.msgcenter.ui.activity.MsgCenterDetailActivity
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.RouteProvider
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class CameraCloudTest {
    /**
     * Targets handed to the registered route provider, in call order; it is never cleared, so
     * checks read the last entry.
     */
    private val routed = ArrayList<String>()
    /**
     * A getter, so each use looks the camera up again in CloudCamera rather than holding an entry
     * from before the reset in setUp.
     */
    private val camera get() = CloudCamera.get("cam1")

    /** Noon of a day of December 2026, local time, in seconds. */
    private fun noon(day: Int) = (java.util.Date(126, 11, day, 12, 0).time / 1000).toInt()

    @Before
    fun setUp() {
        // Both stubs keep state across tests, so they are reset before each test builds its own
        // days, ranges and answers.
        StubCloud.reset()
        CloudCamera.reset()
        // The status under which the first and third tests expect days to be listed and playback
        // to start; the second test overrides it.
        camera.cloudStatus = 10003
        // Each day spans noon minus and plus 43200 seconds, which is 12 hours, so Dec 2 covers
        // midnight to midnight local time.
        for (day in 2..3) camera.days += CloudDayBean("Dec $day", noon(day) - 43200L, noon(day) + 43200L)
        // Dec 2 gets two one-minute ranges, noon to noon+60 and noon+600 to noon+660; Dec 3 gets
        // one, starting at its noon.
        camera.timeRanges += listOf(TimeRangeBean(noon(2), noon(2) + 60), TimeRangeBean(noon(2) + 600, noon(2) + 660),
            TimeRangeBean(noon(3), noon(3) + 60))
        UrlRouter.register(object : RouteProvider() {
            override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
                routed += target
            }
        })
    }

    private fun open(extras: Intent): HSCameraCloudActivity {
        val activity = Robolectric.buildActivity(HSCameraCloudActivity::class.java, extras).setup().get()
        // The looper is idled three times, so tasks queued while earlier ones run also finish
        // before the assertions.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        return activity
    }

    /**
     * Reads the day labels of the rows currently laid out, assuming each row is a TextView.
     */
    private fun HSCameraCloudActivity.days() = findViewById<RecyclerView>(R.id.rv_day_list).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun messageImageOpensTheCloudDaysAndPlaysTheRangeOfTheMessage() {
        // gmtCreate is in milliseconds: 610 seconds after noon of Dec 2, inside the range
        // noon+600..noon+660.
        val message = CenterMessageBean().apply { msgId = "m1"; msgSrcId = "cam1"; gmtCreate = (noon(2) + 610) * 1000L }
        StubCloud.put("tuya.m.security.msg.center.update", "true")
        val detail = Robolectric.buildActivity(MsgCenterDetailActivity::class.java,
            Intent().putExtra("MESSAGE_ENTITY", message).putExtra("MESSAGE_TYPE", 1)).setup().get()
        detail.findViewById<View>(R.id.msgcenter_detail_content_iv).performClick()
        // The intent started by tapping the message image is used to open the cloud screen.
        val cloud = open(shadowOf(detail).nextStartedActivity)
        assertEquals(listOf("Dec 2", "Dec 3"), cloud.days())
        // The range holding the message time plays: its start is noon(2)+600 and play begins at
        // the message moment, noon(2)+610.
        assertEquals(listOf(noon(2) + 600, noon(2) + 610), camera.playing!!.let { listOf(it.startTime, it.playTime) })
        // While playing, the play button carries the pause description.
        assertEquals("tuya_ipc_cloud_pause", cloud.findViewById<View>(R.id.iv_cloud_play).contentDescription)
        assertEquals(listOf(true, true), listOf(R.id.iv_cloud_snapshot, R.id.iv_cloud_record).map { cloud.findViewById<View>(it).isEnabled })
    }

    @Test
    fun notSubscribedOrExpiredListsNothingAndPlaysNothingButOverWarningPlays() {
        // Each status comes with the expected empty-state text and button label; both buttons lead
        // to the "purchase" route.
        for ((status, message, button) in listOf(Triple(10001, "Cloud storage is not subscribed", "Subscribe now"),
            Triple(10005, "Cloud storage has expired", "Renew"))) {
            camera.cloudStatus = status
            val cloud = open(Intent().putExtra("extra_camera_uuid", "cam1"))
            assertEquals(message, cloud.findViewById<TextView>(R.id.empty_content).text.toString())
            assertEquals(listOf<String>(), cloud.days())
            assertNull(camera.playing)
            cloud.findViewById<Button>(R.id.storage_opera_btn).apply { assertEquals(button, text.toString()) }.performClick()
            assertEquals("purchase", routed.last())
        }
        // Under this status the warning bar shows, yet the latest range, noon of Dec 3, still
        // plays.
        camera.cloudStatus = 10004
        val cloud = open(Intent().putExtra("extra_camera_uuid", "cam1"))
        assertEquals(View.VISIBLE, cloud.findViewById<View>(R.id.camera_cloud_over_warning).visibility)
        assertEquals(noon(3), camera.playing!!.startTime)
    }

    @Test
    fun withoutATimeTheLatestDayPlaysAndAPickedDayPlaysOnlyItsOwnRanges() {
        // A time of 0 makes the screen start from the latest day's first range, noon(3).
        val cloud = open(Intent().putExtra("extra_camera_uuid", "cam1").putExtra("timeRangeBean", 0))
        assertEquals(noon(3), camera.playing!!.playTime)
        // Child 0 is the Dec 2 row; picking it switches playback to that day's first range,
        // noon(2).
        cloud.findViewById<RecyclerView>(R.id.rv_day_list).getChildAt(0).performClick()
        repeat(2) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(noon(2), camera.playing!!.playTime)
    }
}
