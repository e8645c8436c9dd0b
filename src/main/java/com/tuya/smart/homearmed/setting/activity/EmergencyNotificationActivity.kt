/*
 * Shows the alarm rule screen. onCreate inflates the layout and then calls setupViews, which wires
 * the toolbar and shows or hides one text line based on the signed-in user's phone code;
 * setupViews must run after setContentView because it looks views up by id.
 */
package com.tuya.smart.homearmed.setting.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.home.sdk.TuyaHomeSdk
import unnamed.BaseActivity
import unnamed.R

class EmergencyNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homearmed_activity_notification_rules)

        setupViews()
    }

    private fun setupViews() {
        findViewById<ActivityToolBar>(R.id.activity_notification_toolbar).apply {
            setCenterTitle(getString(R.string.hs_alarm_rule_title))
            // The back arrow reports the click to ViewTrackerAgent before closing the screen.
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                finish()
            }
        }

        // The extra line is only shown to users registered with the "86" phone code
        val response = TuyaHomeSdk.getUserInstance().user
        // A null user fails the safe-call comparison and takes the else branch, so the line is
        // hidden.
        if (response?.phoneCode == "86") {
            findViewById<TextView>(R.id.tv_title_fourth_content_two).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.tv_title_fourth_content_two).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Returns a fixed name string for BaseActivity.
     */
    override fun getPageName(): String {
        return "EmergencyNotificationActivity"
    }
}
