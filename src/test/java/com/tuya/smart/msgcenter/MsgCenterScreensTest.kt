/*
 * Tests the message centre's batch and detail screens and the date grouping they share. bean
 * builds a CenterMessageBean from the JSON that msg(id, day) produces. MessageGrouper turns such
 * beans into detail rows and day groups. Each screen is started with an intent carrying the
 * message type and rows, and deletions and read marks are checked through the requests StubCloud
 * recorded.
 */
package com.tuya.smart.msgcenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.msgcenter.ui.activity.MsgCenterBatchActivity
import com.tuya.smart.msgcenter.ui.activity.MsgCenterDetailActivity
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.optimus.security.base.api.bean.message.Condition
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.MessageGrouper
import unnamed.MicroServiceManager
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class MsgCenterScreensTest {

    /**
     * Parses the text msg returns with fastjson; beans built with the same day argument are
     * expected to fall into the same date group.
     */
    private fun bean(id: String, day: Int) = com.alibaba.fastjson.JSON.parseObject(msg(id, day), CenterMessageBean::class.java)

    @Before
    fun setUp() {
        // Resets StubCloud and makes home 7 current for the screens started below.
        StubCloud.reset()
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService).setCurrentHome(7L, "Home")
    }

    @Test
    fun batchSelectsADayThenAllAndDeletesTheSelected() {
        // Messages a and b share day 3, while c is on day 2.
        val list = MessageGrouper.toDetailBeans(arrayListOf(bean("a", 3), bean("b", 3), bean("c", 2)))
        val intent = Intent().putExtra("MESSAGE_TYPE", 2).putExtra("message_batch_type", 1)
            .putExtra("message_devices_id", ArrayList<String>()).putExtra("message_current_list", list)
        val activity = Robolectric.buildActivity(MsgCenterBatchActivity::class.java, intent).setup().get()
        val delete = activity.findViewById<TextView>(R.id.msgcenter_batch_delete_tv)
        assertEquals("Delete(0 items)", delete.text.toString())
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.msgcenter_batch_recycler_view)
        // Row 0 is the header of the day holding a and b, so tapping it selects two items.
        rows.getChildAt(0).findViewById<View>(R.id.msgcenter_item_total_layout).performClick()
        assertEquals("Delete(2 items)", delete.text.toString())
        activity.findViewById<View>(R.id.msgcenter_batch_select_all_tv).performClick()
        // Select all adds c, giving three.
        assertEquals("Delete(3 items)", delete.text.toString())
        StubCloud.put("tuya.m.security.msg.center.remove", "true")
        delete.performClick()
        // Waits until the deleted rows are gone from the list.
        idleUntil { rows.adapter!!.itemCount == 0 }
        val sent = StubCloud.lastRequest("tuya.m.security.msg.center.remove")!!
        // The remove call carries every selected id in order and the message type 2 from the
        // intent.
        assertEquals(listOf(listOf("a", "b", "c"), 2), listOf(sent.postData["mids"], sent.postData["type"]))
    }

    @Test
    fun batchOpenedWithoutDaysAsksWithoutADateFilter() {
        // With no rows passed in, the screen makes its own list request, answered here with an
        // empty list.
        StubCloud.put(LIST_API, "[]")
        val intent = Intent().putExtra("MESSAGE_TYPE", 2).putExtra("message_batch_type", 1)
            .putExtra("message_devices_id", ArrayList<String>()).putExtra("message_current_list", ArrayList<MsgDetailBean>())
        Robolectric.buildActivity(MsgCenterBatchActivity::class.java, intent).setup()
        idleUntil { StubCloud.lastRequest(LIST_API) != null }
        val cond = StubCloud.lastRequest(LIST_API)!!.postData["cond"] as Condition
        // An empty starting list gives no day range, so both bounds of the condition are null.
        assertEquals(listOf(null, null), listOf(cond.startTime, cond.endTime))
    }

    @Test
    fun detailMarksReadAndOpensTheDevicePanelOfAHomeDevice() {
        // d1 belongs to home 7, the current home, so the detail screen can open its panel.
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 7L; deviceList = listOf(DeviceBean().apply { devId = "d1" }) })
        val message = bean("a", 3).apply { actionURL = "homesecurity://panel?devId=d1"; msgTitle = "Door open" }
        StubCloud.put("tuya.m.security.msg.center.update", "true")
        val activity = Robolectric.buildActivity(MsgCenterDetailActivity::class.java,
            Intent().putExtra("MESSAGE_ENTITY", message).putExtra("MESSAGE_TYPE", 2)).setup().get()
        idleUntil { StubCloud.lastRequest("tuya.m.security.msg.center.update") != null }
        // Opening the detail sends an update with readState 1.
        assertEquals(1, StubCloud.lastRequest("tuya.m.security.msg.center.update")!!.postData["readState"])
        assertEquals("Door open", activity.findViewById<TextView>(R.id.msgcenter_detail_title_tv).text.toString())
        activity.findViewById<View>(R.id.msgcenter_detail_into_panel_tv).performClick()
        val panel = MicroServiceManager.getInstance().findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
        // The panel caller records the device id it was asked to open, here d1 from the message's
        // action URL.
        assertEquals("d1", panel.lastPanelDevId)
    }

    @Test
    fun groupingKeepsOneHeaderADayInOrder() {
        // c comes after b in the input yet joins a's group, so groups are formed per day rather
        // than per run of equal days.
        val grouped = MessageGrouper.groupByDate(MessageGrouper.toDetailBeans(arrayListOf(bean("a", 3), bean("b", 2), bean("c", 3))))
        // Two headers in newest-first order: the day with a and c holds 2 items, and the day with
        // b holds 1.
        assertEquals(listOf("2026-12-03" to 2, "2026-12-02" to 1), grouped.map { (it as com.tuya.smart.msgcenter.bean.DateItemBean).let { d -> d.date to d.subItems.size } })
    }
}
