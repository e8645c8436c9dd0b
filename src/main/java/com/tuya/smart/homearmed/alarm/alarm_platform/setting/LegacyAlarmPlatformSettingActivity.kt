/*
 * Sets up the alarm platform settings screen: it sets the layout, the toolbar title and a back
 * button, then places a new LegacyAlarmPlatformSettingFragment in the container.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.setting

import android.os.Bundle
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.ResourceIds

/**
 * 停用
 */
@Deprecated("")
class LegacyAlarmPlatformSettingActivity: BaseActivity(){
  override fun getPageName(): String {
    return LegacyAlarmPlatformSettingActivity::class.java.simpleName
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(ResourceIds.Layouts.armed_alarm_activity_platform_setting)
    findViewById<ActivityToolBar>(ResourceIds.Ids.toolbar).setCenterTitle(getString(ResourceIds.StringIds.hs_alarm_platform))
    findViewById<ActivityToolBar>(ResourceIds.Ids.toolbar).setLeftImageOnClickListener { view ->
      ViewTrackerAgent.onClick(view)
      // The click is tracked first, then handled as a back press.
      onBackPressed()
    }

    // savedInstanceState is not checked, so a recreated activity replaces any restored fragment
    // with a new one.
    supportFragmentManager.beginTransaction()
      .replace(ResourceIds.Ids.container, LegacyAlarmPlatformSettingFragment.newInstance())
      .commit()
  }
}
