/*
 * Robolectric tests for the service message list, its detail screen and the image viewer, each
 * opened through UrlRouter routes from a plain host activity. page builds a JSON array of "fire"
 * messages whose feedback text holds each completeTime, so a row's text shows which message it is.
 * open starts a route from a fresh host and started turns the host's next started intent into a
 * running activity; scrollToEnd moves a list to its last item, which is what asks for the next
 * page. setUp answers the new-message check with true for every test.
 */
package com.tuya.smart.homearmed.alarm.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageDetailActivity
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageImageActivity
import com.tuya.smart.homearmed.alarm.resetHome
import com.tuya.smart.homearmed.alarm.settle
import com.tuya.smart.homearmed.alarm.texts
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DateHeaderItem
import unnamed.MessageListAdapter
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class ServiceMessageTest {

    private val list = "tuya.m.security.service.message.list"
    /**
     * day is a whole multiple of 86400000 ms, so it falls at the start of a UTC day and hour
     * offsets from it stay within that day or the next.
     */
    private val day = 86400000L * 20000

    @Before
    fun setUp() {
        resetHome()
        StubCloud.put("tuya.m.security.service.message.check.new.exist", "true")
    }

    /**
     * For example page(5, 7) gives two messages with completeTime 5 and 7 and feedback "Done 5"
     * and "Done 7".
     */
    private fun page(vararg times: Long) =
        times.joinToString(",", "[", "]") { """{"handle":"fire","feedback":"Done $it","completeTime":$it}""" }

    /** Opens the route from a host page, as the app does, and starts the screen it asked for. */
    private fun open(route: String, extras: Bundle = Bundle()): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, route, extras))
        return started(shadowOf(host).nextStartedActivity)
    }

    /**
     * The activity class comes from the intent's component name; the cast to Class<Activity> is
     * unchecked.
     */
    private fun started(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { settle() }

    private fun scrollToEnd(recycler: RecyclerView) {
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        settle()
    }

    @Test
    fun listIsPagedByUtcDayAndARowOpensItsDetail() {
        // Page one: five messages late on day+1, five on day; page two: one more on day, one on day-1.
        StubCloud.put(list, page(*LongArray(5) { day + 86400000 + 3600000 * (10 - it) }, *LongArray(5) { day + 3600000 * (10 - it) }))
        val activity = open("serviceMessageList")
        val recycler = activity.findViewById<RecyclerView>(R.id.message_list)
        val adapter = recycler.adapter as MessageListAdapter
        val req = StubCloud.lastRequest(list)!!
        // The first page asks for index 1 with limit 10, for group 7.
        assertEquals(listOf<Any?>(1, 10, 7L), listOf(req.postData["index"], req.postData["limit"], req.gid))
        // lastNewTime is the newest completeTime, day+1 plus 10 hours (the first entry, where it
        // is 0 and 3600000 × 10 is 36000000).
        assertEquals(day + 86400000 + 36000000, StubCloud.lastRequest("tuya.m.security.service.message.check.new.exist")!!.postData["lastNewTime"])
        // Ten messages plus one date header each for day+1 and day give 12 items.
        assertEquals(12, adapter.data.size)
        // The handle "fire" is expected to show as "Fire".
        assertTrue(activity.window.decorView.texts().containsAll(listOf("Fire", "Done ${day + 86400000 + 36000000}")))

        // The second page adds one message on day, which already has a header, and one on day-1,
        // which needs a new one: 12 + 2 + 1 = 15 items, 3 of them headers.
        StubCloud.put(list, page(day + 1000, day - 1000))
        scrollToEnd(recycler)
        // Reaching the end asks for page index 2.
        assertEquals(2, StubCloud.lastRequest(list)!!.postData["index"])
        assertEquals(15, adapter.data.size)
        assertEquals(3, adapter.data.count { it is DateHeaderItem })

        // The short page ended the list: reaching its end again asks for nothing.
        val sent = StubCloud.requests().size
        scrollToEnd(recycler)
        assertEquals(sent, StubCloud.requests().size)

        recycler.scrollToPosition(0)
        settle()
        // Position 0 is the day+1 header, so position 1 is the newest message, whose feedback is
        // "Done" with the time day+1 plus 10 hours.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        val detail = started(shadowOf(activity).nextStartedActivity)
        assertTrue(detail is ServiceMessageDetailActivity)
        assertTrue(detail.window.decorView.texts().contains("Done ${day + 86400000 + 36000000}"))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryReloads() {
        // The first load fails, so the error state shows.
        StubCloud.putError(list, "500", "down")
        val activity = open("serviceMessageList")
        val retry = activity.findViewById<View>(R.id.error_btn)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.load_state_error).visibility)

        // The answers are reset before the empty list is put, so retry gets the empty list instead
        // of the error.
        StubCloud.reset()
        StubCloud.put(list, "[]")
        retry.performClick()
        settle()
        // An empty result shows the empty state and hides the error state.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.load_state_empty).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.load_state_error).visibility)
    }

    @Test
    fun detailShowsTheMessageAndOpensItsImages() {
        val bean = ServiceMessageBean().apply {
            // industry 4 is expected to show as "Food" and floor 3 as "Floor 3".
            handle = "burglar"; homeName = "Shop"; industry = 4; floor = 3; area = -1
            // The area code and phone are shown joined as "+86-5550100".
            contactList = listOf(ServiceMessageBean.Contact().apply { areaCode = "86"; phone = "5550100" })
            remark = "Back door"; dispatcher = "Ann"; receiver = "Bob"; feedback = "Checked"
            receiverImages = listOf("https://img/1.jpg", "https://img/2.jpg")
        }
        // The message bean reaches the detail screen under the "messageDetail" extra.
        val activity = open("serviceMessageDetail", bundleOf("messageDetail" to bean))
        val texts = activity.window.decorView.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Burglary", "Shop", "Food", "Floor 3", "+86-5550100", "Back door", "Checked")))
        // The receiver's name is shown after "Handled by", with more text after it.
        assertTrue(texts.any { it.startsWith("Handled by Bob") })

        val images = activity.findViewById<RecyclerView>(R.id.message_detail_images)
        // Clicking the second image opens the viewer with all image URLs and index 1.
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceMessageImageActivity::class.java.name, viewer.component!!.className)
        assertEquals(listOf("https://img/1.jpg", "https://img/2.jpg"), viewer.getStringArrayExtra("imageUrls")!!.toList())
        assertEquals(1, viewer.getIntExtra("imageIndex", -1))
        // The viewer's pager starts at the passed index.
        assertEquals(1, started(viewer).findViewById<ViewPager>(R.id.pager).currentItem)
    }
}
