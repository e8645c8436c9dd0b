/*
 * Opens three condition pages of the scene editor the way the host does, with scene id s1, and
 * checks the condition each one stores in SceneConditionManager under that id. Cloud answers come
 * from StubCloud, which setUp empties before each test, and the current home comes from
 * StubFamilyService. Rows are clicked through clickRow, which lays the list out first. Saving a
 * condition finishes the page and, in two-page flows, the page that started it.
 */
package com.tuya.smart.scene

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.scene.condition.activity.TYAlarmListConditionActivity
import com.tuya.smart.scene.condition.activity.TYGeofenceConditionActivity
import com.tuya.smart.scene.condition.activity.TYGeofenceConditionOperateListActivity
import com.tuya.smart.scene.condition.activity.TYModeChangeConditionActivity
import com.tuya.smart.scene.condition.activity.TYZigbeeDevConditionActivity
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.alibaba.fastjson.JSON
import android.widget.CompoundButton
import android.widget.SeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.SceneConditionManager

@RunWith(RobolectricTestRunner::class)
class SceneConditionTest {

    @Before
    fun setUp() {
        // Home id 1 set here is what the home-level conditions below store as their entityId "1".
        StubCloud.reset()
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService)
            .setCurrentHome(1L, "Home")
    }

    /** The host's scene editor opens a condition page with the scene id. */
    private fun <T : android.app.Activity> open(type: Class<T>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("extra_scene_id", "s1")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun clickRow(activity: android.app.Activity, list: Int, row: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RecyclerView>(list).run {
            // findViewHolderForAdapterPosition only finds rows that a layout pass has created, so
            // the list is measured and laid out at a fixed size first. A row without a cl_item
            // child is clicked on its root view.
            measure(0, 0); layout(0, 0, 1000, 2000)
            findViewHolderForAdapterPosition(row)!!.itemView.run { (findViewById(R.id.cl_item) ?: this).performClick() }
        }
        // Idles again so that clicks which post work or start activities have taken effect before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeLocationNeedsGeofencingThenSavesLeavingAndClosesTheFlow() {
        // The geofencing state decides whether tapping the home row goes on: "false" only shows a
        // toast, while "true" opens the operate list.
        StubCloud.put("tuya.m.security.geofencing.state.get", "false")
        val first = open(TYGeofenceConditionActivity::class.java)
        clickRow(first, R.id.rv_dev_list, 0)
        assertEquals(first.getString(R.string.hs_location_geoservice_not_open_tips), ShadowToast.getTextOfLatestToast())

        StubCloud.put("tuya.m.security.geofencing.state.get", "true")
        clickRow(first, R.id.rv_dev_list, 0)
        val next = shadowOf(first).nextStartedActivity
        assertEquals(TYGeofenceConditionOperateListActivity::class.java.name, next.component!!.className)

        val operate = Robolectric.buildActivity(TYGeofenceConditionOperateListActivity::class.java, next).setup().get()
        // Row 1 of the operate list is saved as entity type 14 with the home id and expr $mode ==
        // leaving.
        clickRow(operate, R.id.rv_dev_list, 1)
        val saved = SceneConditionManager.getInstance().getConditions("s1").last()
        assertEquals(listOf(14, "1", "condition"), listOf(saved.entityType, saved.entityId, saved.entitySubIds))
        assertEquals(listOf(listOf("\$mode", "==", "leaving")), saved.expr)
        // Saving closes both pages: the operate list and the geofence page that launched it.
        assertTrue(operate.isFinishing)
        assertTrue(first.isFinishing)
    }

    @Test
    fun aPickedAlarmIsSavedAsAnAlarmCondition() {
        // The alarm's entityId a1 becomes the right side of the saved expr. The condition's own
        // entityId is the home id 1, and its name and icon come from entityName and url.
        StubCloud.put("tuya.m.linkage.security.app.alarm.list", """[{"entityId":"a1","entityName":"Fire","url":"http://img/fire.png"}]""")
        val activity = open(TYAlarmListConditionActivity::class.java)
        clickRow(activity, R.id.rv_alarm, 0)
        val saved = SceneConditionManager.getInstance().getConditions("s1").last()
        assertEquals(listOf(12, "1", "alarm", "Fire", "http://img/fire.png"),
            listOf(saved.entityType, saved.entityId, saved.entitySubIds, saved.entityName, saved.iconUrl))
        assertEquals(listOf(listOf("\$alarm", "==", "a1")), saved.expr)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGatewayModeWithDurationIsSavedInTheNestedFormAndRestored() {
        // Home 1's cache and the cloud's gateway id list both name gw1, so row 0 is that gateway.
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 1L; deviceList = listOf(DeviceBean().apply { devId = "gw1"; name = "Hub" }) })
        StubCloud.put("tuya.m.linkage.security.app.location.gateway.list", """["gw1"]""")
        val list = open(TYZigbeeDevConditionActivity::class.java)
        clickRow(list, R.id.rv_dev_list, 0)
        val next = shadowOf(list).nextStartedActivity
        assertEquals(listOf("gw1", "s1"), listOf(next.getStringExtra("devId"), next.getStringExtra("extra_scene_id")))

        val mode = Robolectric.buildActivity(TYModeChangeConditionActivity::class.java, next).setup().get()
        mode.findViewById<android.view.View>(R.id.security_away_iv).performClick()
        mode.findViewById<CompoundButton>(R.id.security_check_sb).isChecked = true
        // Progress 3 with the switch on is stored as a timeWindow of 10800, that is 3 × 3600
        // seconds. The away icon gives mode "2".
        mode.findViewById<SeekBar>(R.id.security_time_dsb).progress = 3
        mode.findViewById<android.view.View>(R.id.toolbar_right_tv).performClick()
        val saved = SceneConditionManager.getInstance().getConditions("s1").last()
        assertEquals(listOf(12, "gw1", "condCalculate", 10800L, "1"),
            listOf(saved.entityType, saved.entityId, saved.handleStrategy, saved.extraInfo.timeWindow, saved.extraInfo.status))
        // With a duration, the mode test is wrapped: the inner $mode == "2" is fed to
        // condCalculate over $calObj, and that whole result is compared == true.
        assertEquals(listOf(listOf(listOf(listOf("\$mode", "==", "2"), "condCalculate", "\$calObj"), "==", true)), saved.expr)
        assertTrue(mode.isFinishing)
        assertTrue(list.isFinishing)

        // Editing it again shows the saved mode and duration; saving keeps them.
        val index = SceneConditionManager.getInstance().getConditions("s1").size - 1
        // Editing passes the condition's index and its JSON. The page shows progress 3 again, the
        // reverse of 10800 / 3600.
        val edit = Robolectric.buildActivity(TYModeChangeConditionActivity::class.java, Intent(next)
            .putExtra("extra_condition_temp_id", index).putExtra("extra_task_data", JSON.toJSONString(saved))).setup().get()
        assertEquals(3, edit.findViewById<SeekBar>(R.id.security_time_dsb).progress)
        edit.findViewById<android.view.View>(R.id.toolbar_right_tv).performClick()
        val again = SceneConditionManager.getInstance().getConditions("s1")[index]
        // Saving replaces the entry at the same index with a new object whose JSON matches the old
        // one, so a save without edits changes nothing.
        assertTrue(again !== saved)
        assertEquals(JSON.toJSONString(saved), JSON.toJSONString(again))
    }
}
