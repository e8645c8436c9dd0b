/*
 * Shows a screen that hosts a camera list fragment in its content container, under a toolbar
 * titled with the all-cameras string. The toolbar's left image first reports the click to the view
 * tracker and then finishes the activity.
 */
package com.tuya.smart.homearmed.camera.ui

import android.os.Bundle
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.R

class CameraListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_camera_activity_camera_list)

        findViewById<ActivityToolBar>(R.id.armed_toolbar).setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }

        findViewById<ActivityToolBar>(R.id.armed_toolbar).setCenterTitle(getString(R.string.hs_all_cameras))

        // The fragment is added only on first creation; after a configuration change the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            addCameraListFragment()
        }
    }

    /**
     * This uses add rather than replace, so it must run only once per activity instance; the null
     * savedInstanceState check in onCreate makes sure of that.
     */
    private fun addCameraListFragment() {
        val fragment = CameraListFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, fragment)
            .commit()
    }

    override fun getPageName() = "CameraListActivity"
}
