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
            measure(0, 0); layout(0, 0, 1000, 2000)
            findViewHolderForAdapterPosition(row)!!.itemView.run { (findViewById(R.id.cl_item) ?: this).performClick() }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeLocationNeedsGeofencingThenSavesLeavingAndClosesTheFlow() {
        StubCloud.put("tuya.m.security.geofencing.state.get", "false")
        val first = open(TYGeofenceConditionActivity::class.java)
        clickRow(first, R.id.rv_dev_list, 0)
        assertEquals(first.getString(R.string.hs_location_geoservice_not_open_tips), ShadowToast.getTextOfLatestToast())

        StubCloud.put("tuya.m.security.geofencing.state.get", "true")
        clickRow(first, R.id.rv_dev_list, 0)
        val next = shadowOf(first).nextStartedActivity
        assertEquals(TYGeofenceConditionOperateListActivity::class.java.name, next.component!!.className)

        val operate = Robolectric.buildActivity(TYGeofenceConditionOperateListActivity::class.java, next).setup().get()
        clickRow(operate, R.id.rv_dev_list, 1)
        val saved = SceneConditionManager.getInstance().getConditions("s1").last()
        assertEquals(listOf(14, "1", "condition"), listOf(saved.entityType, saved.entityId, saved.entitySubIds))
        assertEquals(listOf(listOf("\$mode", "==", "leaving")), saved.expr)
        assertTrue(operate.isFinishing)
        assertTrue(first.isFinishing)
    }

    @Test
    fun aPickedAlarmIsSavedAsAnAlarmCondition() {
        StubCloud.put("tuya.m.linkage.security.app.alarm.list", """[{"entityId":"a1","entityName":"Fire","url":"http://img/fire.png"}]""")
        val activity = open(TYAlarmListConditionActivity::class.java)
        clickRow(activity, R.id.rv_alarm, 0)
        val saved = SceneConditionManager.getInstance().getConditions("s1").last()
        assertEquals(listOf(12, "1", "alarm", "Fire", "http://img/fire.png"),
            listOf(saved.entityType, saved.entityId, saved.entitySubIds, saved.entityName, saved.iconUrl))
        assertEquals(listOf(listOf("\$alarm", "==", "a1")), saved.expr)
        assertTrue(activity.isFinishing)
    }
}
