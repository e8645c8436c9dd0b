/*
 * Shows a service plan page whose only interaction is the toolbar's back image, which closes the
 * activity.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.os.Bundle
import android.view.View

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar

import unnamed.BaseActivity
import unnamed.ResourceIds

class ServerPlanActivity : BaseActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.layout.protection_activity_server_plan)
        setupToolbar()
        bindToolbarListener()
    }

    private fun bindToolbarListener() {
        findViewById<ActivityToolBar>(ResourceIds.id.protection_server_plan_tool_bar).setLeftImageOnClickListener(this)

    }

    /**
     * Sets the toolbar title to the service plan string and sets its back icon;
     * bindToolbarListener then makes that icon clickable.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<ActivityToolBar>(ResourceIds.id.protection_server_plan_tool_bar)
        toolbar.setCenterTitle(getString(ResourceIds.string.home_security_service_plan))
        toolbar.setLeftImageRes(ResourceIds.drawable.protection_ic_back)
        toolbar.setRightText("")
    }

    /**
     * A null view matches no branch, so only the tracker call runs.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            ResourceIds.id.toolbar_left_iv -> finish()
        }
    }

    override fun getPageName(): String {
        return "javaClass"
    }

}
