/*
 * Robolectric tests for the maintenance work-order list with its tabs, the order detail, the
 * create form and the package service settings list. Each test puts cloud answers by API name,
 * opens a screen by route or class, then drives its views and checks the shown text, the next
 * started activity and the parameters that were sent. deviceRows and pickPhoto are shared steps of
 * the create form: the first opens the device sheet and lays out its list, the second adds one
 * photo through an activity result. setUp only resets the home, so tests that need devices put
 * their own home.
 */
package com.tuya.smart.homearmed.alarm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homearmed.alarm.maintenance.ui.CreateMaintenanceActivity
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageImageActivity
import com.tuya.smart.homearmed.alarm.maintenance.view.MaintenanceItemView
import com.tuya.smart.homearmed.alarm.maintenance.viewmodel.ImageUploader
import com.tuya.smart.optimus.security.base.api.bean.maintenance.WorkOrderRequestBody
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.maintenance.ui.MaintenanceActivity
import com.tuya.smart.homearmed.alarm.maintenance.ui.order.MaintenanceOrderDetailActivity
import com.tuya.smart.homearmed.alarm.packageskill.PackageServiceSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.RouteProvider
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class MaintenanceAndPackageTest {

    @Before
    fun setUp() = resetHome()

    @Test
    fun workOrdersAreListedInTabsAndARowOpensItsDetail() {
        // One order in state 1 is expected under the "Repairing" tab label as well as in the list.
        StubCloud.put("tuya.m.security.service.maintenance.list",
            """[{"workOrderId":"w1","deviceId":"d1","deviceName":"Door sensor","remark":"Broken","sendTime":1765540800000,"workOrderState":1}]""")
        val activity = open<MaintenanceActivity>("kGotoLocationRepairServiceRouter")
        settle()
        val texts = activity.window.decorView.texts()
        // The collected texts are the failure message, so a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("All", "Repairing", "Door sensor", "Broken")))
        // Of all list requests, the distinct workOrderState values must include 0 exactly once,
        // meaning the All tab loaded with state 0.
        assertEquals(1, StubCloud.requests().filter { it.apiName == "tuya.m.security.service.maintenance.list" }
            .map { it.postData["workOrderState"] }.distinct().filter { it == 0 }.size)

        // Finds the views whose text contains "Door sensor"; the clickable row is two parents
        // above that text view.
        val row = ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, "Door sensor", android.view.View.FIND_VIEWS_WITH_TEXT) }
        (row.first().parent.parent as android.view.View).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MaintenanceOrderDetailActivity::class.java.name, next.component!!.className)
        // The detail screen gets the row's order id as the "workOrderId" extra.
        assertEquals("w1", next.getStringExtra("workOrderId"))
    }

    @Test
    fun goingBackToATabShowsItAgainAndAnEmptyTabSaysSo() {
        // Every tab's load answers an empty list, so the All tab must show the empty message.
        StubCloud.put("tuya.m.security.service.maintenance.list", "[]")
        val activity = open<MaintenanceActivity>("kGotoLocationRepairServiceRouter")
        val pager = activity.view<androidx.viewpager.widget.ViewPager>(R.id.vp_maintenance)
        // Moving to tab 3 and back without smooth scrolling checks that the first tab still shows
        // its content when revisited.
        pager.setCurrentItem(3, false)
        pager.setCurrentItem(0, false)
        settle()
        // The All fragment is picked by its "position" argument 0 rather than by its place in the
        // fragment manager's list.
        val all = activity.supportFragmentManager.fragments.first { it.requireArguments().getInt("position") == 0 }
        assertTrue(all.requireView().texts().contains("No work orders"))
    }

    @Test
    fun workOrderDetailShowsTheLoadedOrder() {
        StubCloud.put("tuya.m.security.service.maintenance.detail",
            """{"deviceName":"Door sensor","remark":"Broken glass","workOrderImgList":["u1","u2"],"workOrderState":3,"feedback":"Fixed"}""")
        val activity = start(MaintenanceOrderDetailActivity::class.java, "workOrderId" to "w1")
        // The id from the intent extra is the one sent to the detail request.
        assertEquals("w1", post("tuya.m.security.service.maintenance.detail", "workOrderId"))
        assertTrue(activity.window.decorView.texts().containsAll(listOf("Door sensor", "Broken glass", "Completed", "Fixed")))
        val photos = activity.view<RecyclerView>(R.id.rv_dev_img).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        // Clicking the second photo opens the image viewer at index 1.
        photos.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceMessageImageActivity::class.java.name to 1, opened.component!!.className to opened.getIntExtra("imageIndex", -1))
    }

    /** The device sheet of the create form, laid out. */
    private fun deviceRows(screen: CreateMaintenanceActivity): RecyclerView {
        screen.view<MaintenanceItemView>(R.id.view_device).contentET.performClick()
        // The sheet's device list is the first child of fl_content in the latest dialog, laid out
        // so its rows have view holders.
        return (ShadowDialog.getLatestDialog().findViewById<FrameLayout>(R.id.fl_content).getChildAt(0) as RecyclerView)
            .apply { measure(0, 0); layout(0, 0, 1000, 1000) }
    }

    private fun pickPhoto(screen: CreateMaintenanceActivity, uri: String) {
        screen.view<View>(R.id.tv_add_image).performClick()
        // Answers the picker the form started for a result with RESULT_OK and the given Uri as
        // data, as if a photo had been chosen.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
        settle()
    }

    @Test
    fun newWorkOrderFromTheListIsSentWithDeviceDescriptionAndPhotoAndTheListReloads() {
        // Device d1 in home 7 becomes the first row of the device sheet.
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 7L; deviceList = listOf(DeviceBean().apply { devId = "d1"; name = "Door sensor" }) })
        StubCloud.put("tuya.m.security.service.maintenance.list", "[]")
        StubCloud.put("tuya.m.security.service.maintenance.create", "true")
        // The uploader gives back this URL, which must end up in the request's image list.
        ImageUploader.answerUrl = "https://img.example.com/1.jpg"
        val list = open<MaintenanceActivity>("kGotoLocationRepairServiceRouter")
        list.view<View>(R.id.toolbar_right_tv).performClick()
        val intent = shadowOf(list).nextStartedActivity
        val screen = Robolectric.buildActivity(CreateMaintenanceActivity::class.java, intent).setup().get()
        deviceRows(screen).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.view<EditText>(R.id.et_description).setText("Door does not close")
        pickPhoto(screen, "content://photos/1")
        // List loads are counted before submit; a higher count afterwards shows that the list
        // reloaded after the order was created.
        val listLoads = StubCloud.requests().count { it.apiName == "tuya.m.security.service.maintenance.list" }

        screen.view<View>(R.id.btn_submit).performClick()
        settle { screen.isFinishing }
        val body = post("tuya.m.security.service.maintenance.create", "workOrderParam") as WorkOrderRequestBody
        // Device id, description and the uploaded URL are checked together against the sent
        // request body.
        assertEquals(listOf("d1", "Door does not close", listOf("https://img.example.com/1.jpg")), listOf(body.deviceId, body.remark, body.workOrderImgList))
        assertTrue(screen.isFinishing)
        assertTrue(StubCloud.requests().count { it.apiName == "tuya.m.security.service.maintenance.list" } > listLoads)
    }

    @Test
    fun createFormNeedsDeviceAndDescriptionSendsOnlyUploadedPhotosAndStaysOnError() {
        // Create fails with message "Try later", which the form shows as a toast.
        StubCloud.putError("tuya.m.security.service.maintenance.create", "E1", "Try later")
        // With no upload answer the photo upload fails, so no image URL is sent.
        ImageUploader.answerUrl = null
        val screen = start(CreateMaintenanceActivity::class.java)
        val submit = screen.view<View>(R.id.btn_submit)
        screen.view<EditText>(R.id.et_description).setText("Broken")
        // A description alone does not enable submit; a device must be picked too.
        assertFalse(submit.isEnabled)
        val rows = deviceRows(screen)
        // The last row of the device sheet is "Other device", which sends the device id "other".
        assertEquals("Other device", rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
        rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView.performClick()
        assertTrue(submit.isEnabled)
        // A description of only a space counts as empty and disables submit again.
        screen.view<EditText>(R.id.et_description).setText(" ")
        assertFalse(submit.isEnabled)
        screen.view<EditText>(R.id.et_description).setText("Broken")

        pickPhoto(screen, "content://photos/1")
        // The failed upload is reported by toast, and the form goes on without that photo.
        assertEquals("no upload answer put", ShadowToast.getTextOfLatestToast())
        submit.performClick()
        settle { ShadowToast.getTextOfLatestToast() == "Try later" }
        val body = post("tuya.m.security.service.maintenance.create", "workOrderParam") as WorkOrderRequestBody
        // The request carries "other" and an empty image list, as the photo never uploaded.
        assertEquals("other" to emptyList<String>(), body.deviceId to body.workOrderImgList)
        // On a failed create the form stays open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun packageSettingsListTheSkillConfigsAndOpenOneWithItsSkillAndConfigNames() {
        var opened: Pair<String, Bundle>? = null
        // This router records the target and bundle instead of opening a screen.
        UrlRouter.register(object : RouteProvider() {
            override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
                opened = target to bundle
            }
        })
        // The config list answer is empty, yet a row with the text "home_hosting" is still
        // expected.
        StubCloud.put("tuya.m.security.skill.setting.config.list", "[]")
        val activity = open<PackageServiceSettingActivity>("GotoSecuritySkillConfigRouter")
        val rows = ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, "home_hosting", android.view.View.FIND_VIEWS_WITH_TEXT) }
        rows.first().performClick()
        // Tapping that row routes to the hosting settings with the skill and config names as
        // bundle strings.
        assertEquals("GotoHomeHostingServiceRouter", opened!!.first)
        assertEquals("HOME_HOSTING_SERVICE", opened!!.second.getString("skillName"))
        assertEquals("home_hosting", opened!!.second.getString("configName"))
    }
}
