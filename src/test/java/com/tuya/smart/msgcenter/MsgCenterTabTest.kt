/*
 * Exercises the message center tab of the home screen under Robolectric, with list answers served
 * by StubCloud as JSON built by msg and the current home set to id 7 named "Home". openTab opens
 * the home activity, taps the bar entry showing "Messages" and waits with idleUntil until the list
 * has items. The tests then check grouping by day, paging, swipe menu actions, opening a detail,
 * and the date and device picker. Requests recorded by StubCloud are read back to check the home
 * id, tab type, paging values and filter condition sent with each list call.
 */
package com.tuya.smart.msgcenter

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.base.calendarview.Calendar
import com.tuya.security.base.calendarview.CalendarView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.hometab.activity.FamilyHomeActivity
import com.tuya.smart.msgcenter.ui.activity.MsgCenterDetailActivity
import com.tuya.smart.msgcenter.ui.activity.MsgCenterSelectDateActivity
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean
import com.tuya.smart.optimus.security.base.api.bean.message.Condition
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.uispecs.component.tab.PagerTab
import org.junit.Assert.assertEquals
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

/** Runs the main looper until the cloud's answers have come back through the IO dispatcher. */
fun idleUntil(done: () -> Boolean) {
    // At most 200 rounds with 5 ms sleeps, about one second; if done never turns true it returns
    // quietly and the caller's assertions report the failure. idleUntil { false } uses the full
    // wait to give a possible request time to go out.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(5)
    }
}

/** A message of the list answer; day is a day of December 2026 at noon, local time. */
fun msg(id: String, day: Int, favorite: Int = 0) =
    """{"msgId":"$id","msgContent":"text $id","favorite":$favorite,"msgCategory":2,"gmtCreate":${java.util.Date(126, 11, day, 12, 0).time}}"""

/**
 * Every tab and the date screen load their messages through this API, so one stubbed answer serves
 * all four tab lists.
 */
const val LIST_API = "tuya.m.security.msg.center.list"

@RunWith(RobolectricTestRunner::class)
class MsgCenterTabTest {

    @Before
    fun setUp() {
        StubCloud.reset()
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService).setCurrentHome(7L, "Home")
    }

    @Test
    fun launcherShowsTheMessageTabWithItsFourListsGroupedByDay() {
        // Messages a and b fall on Dec 3 and c on Dec 2.
        StubCloud.put(LIST_API, "[${msg("a", 3)},${msg("b", 3)},${msg("c", 2)}]")
        val activity = openTab()
        val list = activity.findViewById<RecyclerView>(R.id.msg_center_recycler_view)
        val tabs = activity.findViewById<PagerTab>(R.id.msg_center_tab)
        assertEquals(listOf("Video", "Security", "General", "Collect"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals("Home", activity.findViewById<TextView>(R.id.toolbar_room_name_tv).text.toString())
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Newest day first, each date header followed by that day's messages: two headers plus
        // three messages make five rows; a row is read through its date view or, failing that, its
        // content view.
        assertEquals(listOf("2026-12-03", "text a", "text b", "2026-12-02", "text c"), rows.map {
            (it.findViewById<TextView>(R.id.msgcenter_item_date_tv) ?: it.findViewById(R.id.msgcenter_detail_item_content_tv)).text.toString()
        })
        val sent = StubCloud.requests().filter { it.apiName == LIST_API }
        // Every list call carries the home id set in setUp, and each tab asks for its own type
        // from 1 to 4, all for a first page of 20 at offset 0.
        assertEquals(setOf(7L), sent.map { it.gid }.toSet())
        assertEquals(setOf(1, 2, 3, 4), sent.map { it.postData["type"] }.toSet())
        assertEquals(setOf(listOf(20, 0)), sent.map { listOf(it.postData["limit"], it.postData["offset"]) }.toSet())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.msg_center_delete_layout).visibility)
    }

    @Test
    fun reachingTheEndAsksForTheNextPageUntilAShortPage() {
        // Twenty messages fill a whole page of 20, so reaching the end has to ask for more.
        StubCloud.put(LIST_API, (1..20).joinToString(",", "[", "]") { msg("m$it", 3) })
        val list = openTab().findViewById<RecyclerView>(R.id.msg_center_recycler_view)
        StubCloud.put(LIST_API, "[${msg("n1", 2)}]")
        list.scrollToPosition(20)
        // 23 items are one header and 20 messages for Dec 3 plus one header and one message for
        // Dec 2.
        idleUntil { list.adapter!!.itemCount == 23 }
        // The second page starts at offset 20, the number of messages already loaded.
        assertEquals(20, StubCloud.lastRequest(LIST_API)!!.postData["offset"])
        StubCloud.reset()
        // The last page held one message, fewer than 20, so scrolling to the end again must send
        // no request; the reset makes any new one visible.
        list.scrollToPosition(22)
        idleUntil { false }
        assertEquals(null, StubCloud.lastRequest(LIST_API))
    }

    @Test
    fun swipeCollectsOrDeletesAndTapOpensTheDetail() {
        StubCloud.put(LIST_API, "[${msg("a", 3)},${msg("b", 3)}]")
        val activity = openTab()
        val list = activity.findViewById<SwipeMenuRecyclerView>(R.id.msg_center_recycler_view)
        // Row 0 is the date header and has no menu; message rows offer Collect then Delete.
        assertEquals(listOf("Collect", "Delete"), list.getRightMenu(1).menuItems.map { it.text })
        assertEquals(0, list.getRightMenu(0).menuItems.size)
        StubCloud.put("tuya.m.security.msg.center.favorite", "true")
        // Item 0 of row 1, message a, is collected; once the call succeeds the menu label turns to
        // "Cancel collect".
        list.clickMenuItem(1, 0)
        idleUntil { list.getRightMenu(1).menuItems[0].text == "Cancel collect" }
        assertEquals(listOf("a"), StubCloud.lastRequest("tuya.m.security.msg.center.favorite")!!.postData["mids"])
        StubCloud.put("tuya.m.security.msg.center.remove", "true")
        // Item 1 of row 2 deletes message b, leaving the header and a, hence two items.
        list.clickMenuItem(2, 1)
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("b"), StubCloud.lastRequest("tuya.m.security.msg.center.remove")!!.postData["mids"])

        // Row 1 is message a, so tapping it starts the detail screen with a as its entity.
        list.getChildAt(1).findViewById<View>(R.id.msgcenter_item_normal_layout).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MsgCenterDetailActivity::class.java.name, next.component!!.className)
        assertEquals("a", (next.getSerializableExtra("MESSAGE_ENTITY") as CenterMessageBean).msgId)
    }

    @Test
    fun twoPickedDaysShowThatTabsMessagesOfThoseDaysAndDevices() {
        StubCloud.put(LIST_API, "[${msg("a", 3)}]")
        val activity = openTab()
        // Tab index 1 is Security, which sends type 2.
        activity.findViewById<PagerTab>(R.id.msg_center_tab).getChildAt(1).performClick()
        activity.findViewById<View>(R.id.toolbar_right_iv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The calendar counts months from 1 while java.util.Date counts from 0, so Calendar(2026,
        // 12, 2) and Date(126, 11, 2) are the same day.
        dialog.findViewById<CalendarView>(R.id.msgcenter_calendar_view).selectRange(Calendar(2026, 12, 2), Calendar(2026, 12, 3))
        dialog.findViewById<View>(R.id.msgcenter_calendar_sure_tv).performClick()
        StubCloud.reset()
        StubCloud.put(LIST_API, "[${msg("b", 2)}]")
        // The picked range opens the date screen, which loads its own list from the freshly reset
        // stub.
        val screen = Robolectric.buildActivity(MsgCenterSelectDateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.msg_center_recycler_view)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Row 0 is the Dec 2 header, so the message sits at row 1.
        assertEquals("text b", list.getChildAt(1).findViewById<TextView>(R.id.msgcenter_detail_item_content_tv).text.toString())
        val sent = StubCloud.lastRequest(LIST_API)!!
        val cond = sent.postData["cond"] as Condition
        assertEquals(2, sent.postData["type"])
        // The condition runs from the start of Dec 2 to one second before Dec 4, the last second
        // of Dec 3, in milliseconds; with no device picked deviceIds stays null.
        assertEquals(listOf(7L, java.util.Date(126, 11, 2).time, java.util.Date(126, 11, 4).time - 1000, null),
            listOf(sent.gid, cond.startTime, cond.endTime, cond.deviceIds))

        val bundle = Bundle().apply { putCharSequence("start", "1"); putCharSequence("end", "2"); putSerializable("deviceIds", arrayListOf("d1")) }
        // Opening "selectDate" through the router with a device list in the bundle makes the date
        // screen send that list in its condition.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "selectDate", bundle))
        Robolectric.buildActivity(MsgCenterSelectDateActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idleUntil { (StubCloud.lastRequest(LIST_API)!!.postData["cond"] as Condition).deviceIds != null }
        assertEquals(listOf("d1"), (StubCloud.lastRequest(LIST_API)!!.postData["cond"] as Condition).deviceIds)
    }

    @Test
    fun theCalendarListsTheHomesDevicesAndSendsThePickedOne() {
        // The home with id 7 gets devices d1 and d2, which the picker grid lists in that order.
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
            homeId = 7L; deviceList = listOf("d1", "d2").map { id -> DeviceBean().apply { devId = id; name = id } }
        })
        StubCloud.put(LIST_API, "[${msg("a", 3)}]")
        val activity = openTab()
        activity.findViewById<View>(R.id.toolbar_right_iv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val grid = dialog.findViewById<RecyclerView>(R.id.msgcenter_device_recyclerview)
        idleUntil { grid.childCount == 2 }
        // Cell 1 is d2; picking it makes the confirmed range carry only d2.
        grid.getChildAt(1).findViewById<View>(R.id.item_device_tv).performClick()
        dialog.findViewById<CalendarView>(R.id.msgcenter_calendar_view).selectRange(Calendar(2026, 12, 2), Calendar(2026, 12, 3))
        dialog.findViewById<View>(R.id.msgcenter_calendar_sure_tv).performClick()
        assertEquals(listOf("d2"), shadowOf(activity).nextStartedActivity.getStringArrayListExtra("deviceIds"))
    }

    private fun openTab(): FamilyHomeActivity {
        val activity = Robolectric.buildActivity(FamilyHomeActivity::class.java).setup().get()
        val bar = activity.findViewById<LinearLayout>(R.id.home_tab_bar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first {
            ArrayList<View>().apply { it.findViewsWithText(this, "Messages", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.msg_center_recycler_view)
        // Returns once the first list answer has arrived and filled the list.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return activity
    }
}
