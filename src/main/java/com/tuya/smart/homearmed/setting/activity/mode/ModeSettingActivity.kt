package com.tuya.smart.homearmed.setting.activity.mode

import android.content.Intent
import android.os.Bundle
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.R

/**
 * The mode settings page: the devices and the delays of the stay mode ("1") and the away mode
 * ("2"). The "state" it was opened with ("empty", "error" or "ok") goes on to each mode screen.
 */
class ModeSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_mode_setting)
        findViewById<ActivityToolBar>(R.id.protection_tool_bar).apply {
            setCenterTitle(getString(R.string.hs_security_modes))
            setLeftImageOnClickListener { finish() }
        }
        // Each row passes its mode as the "type" extra: "1" for the stay rows, "2" for the away
        // rows.
        open(R.id.mode_setting_stay_devices_tv, ModeSettingDeviceListActivity::class.java, "1")
        open(R.id.mode_setting_stay_delay_tv, ModeSettingDelayActivity::class.java, "1")
        open(R.id.mode_setting_away_devices_tv, ModeSettingDeviceListActivity::class.java, "2")
        open(R.id.mode_setting_away_delay_tv, ModeSettingDelayActivity::class.java, "2")
    }

    /**
     * The listener reads this screen's intent only when tapped. A missing "state" is passed on as
     * null.
     */
    private fun open(rowId: Int, screen: Class<out BaseActivity>, type: String) {
        findViewById<android.view.View>(rowId).setOnClickListener {
            startActivity(Intent(this, screen).putExtra("type", type).putExtra("state", intent.getStringExtra("state")))
        }
    }

    override fun getPageName() = "ModeSettingActivity"
}
