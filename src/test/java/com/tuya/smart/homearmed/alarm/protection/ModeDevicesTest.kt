/*
 * Checks the stay mode device picker, where checking a gateway checks its sub-devices and saving
 * sends them grouped under the gateway. The home holds gateway gw and two children whose parentId
 * is gw, and the rule device reply lists all three. The picker is reached from the mode setting
 * screen in the ok state.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class ModeDevicesTest {

    /**
     * Builds a child of gw whose id doubles as its name, with the product capability set.
     */
    private fun sub(id: String) = DeviceBean().apply { devId = id; name = id; parentId = "gw"; iconUrl = ""; productBean.capability = 2049 }

    @Test
    fun checkingTheGatewayChecksItsChildrenAndSavesThem() {
        val home = startHome(devices = listOf(DeviceBean().apply { devId = "gw"; name = "Gateway"; iconUrl = "" }, sub("s1"), sub("s2")))
        StubCloud.put("tuya.m.security.delay.time.get", """{"enableDelayTime":15,"alarmDelayTime":30}""")
        StubCloud.put("tuya.m.security.rule.device.get",
            """[{"deviceId":"gw"},{"deviceId":"s1","name":"s1","icon":""},{"deviceId":"s2","name":"s2","icon":""}]""")
        val modes = route(home, "modeSetting", Bundle().apply { putString("state", "ok") })
        modes.click(R.id.mode_setting_stay_devices_tv)
        val devices = next(modes)
        val rows = devices.findViewById<RecyclerView>(R.id.protection_rv)
        // Lays the list out, then reads a row's check icon. Any drawable other than
        // protection_unselected counts as checked.
        fun checked(row: Int): Boolean {
            rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
            val icon = rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<ImageView>(R.id.protection_dialog_device_checked)
            return shadowOf(icon.drawable).createdFromResId != R.drawable.protection_unselected
        }
        assertEquals(listOf(false, false, false), (1..3).map { checked(it) })

        // Rows 1 to 3 are gw, s1 and s2, so tapping the gateway row checks all three.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(listOf(true, true, true), (1..3).map { checked(it) })

        StubCloud.put("tuya.m.security.rule.device.save", "true")
        devices.click(R.id.toolbar_right_tv)
        idle()
        val sent = StubCloud.lastRequest("tuya.m.security.rule.device.save")!!.postData
        val gateway = (sent["data"] as List<*>).single() as SaveModeSettingBean
        // mode 1 is the stay mode, and the single data entry holds the gateway with its two
        // children.
        assertEquals(listOf("1", "gw", listOf("s1", "s2")), listOf(sent["mode"], gateway.gatewayId, gateway.deviceIds))
        assertEquals(true, devices.isFinishing)
    }
}
