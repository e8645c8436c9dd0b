package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.os.Bundle
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.R

/**
 * The cloud-storage page of the security settings: shown from the cloud row and when the
 * emergency-contact view model reports its last error.
 */
class VideoCloudExcessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This screen has only a toolbar to set up: the title, and a back arrow that just finishes
        // it.
        setContentView(R.layout.protection_activity_video_cloud_excess)
        findViewById<ActivityToolBar>(R.id.video_cloud_excess_toolbar).apply {
            setCenterTitle(getString(R.string.hs_video_cloud_excess))
            // Nothing is returned to the screen that opened this one.
            setLeftImageOnClickListener { finish() }
        }
    }

    override fun getPageName() = "VideoCloudExcessActivity"
}
