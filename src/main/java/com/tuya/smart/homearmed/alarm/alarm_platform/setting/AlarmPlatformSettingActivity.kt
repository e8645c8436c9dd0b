/*
 * Shows a monitoring-center skill's settings as a list of config items. onCreate builds the rows
 * once from the skill and configuration names. Each onResume asks the view model for the stored
 * setting values and for the monitoring-service state, copies them onto the matching rows and
 * redraws the list. A tap on a switch row asks the view model to flip monitoring and changes the
 * row only on success. A tap on a setting row routes to that row's target, with the platform type
 * added to its parameters.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.setting

import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.homearmed.data.bean.ConfigItem
import unnamed.ConfigItemAdapter
import unnamed.ResourceIds
import unnamed.RouterUtil
import unnamed.SkillBaseActivity
import unnamed.getViewModel

/**
 * The monitoring-center settings of a package skill: rows built from the skill's configuration,
 * their filled-in values and the monitoring switch.
 */
class AlarmPlatformSettingActivity : SkillBaseActivity() {
    private val viewModel by lazy { getViewModel(this, AlarmPlatformSettingViewModel::class.java) }
    /**
     * Shared by the adapter and the observers: rows are edited in place and the adapter is told to
     * redraw, so this list object must stay the same one.
     */
    private val configItems = ArrayList<ConfigItem>()
    private val adapter = ConfigItemAdapter(configItems, { item, position -> onItemClick(item, position) })

    override fun getPageName(): String = AlarmPlatformSettingActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.Layouts.armed_alarm_activity_platform_setting)
        findViewById<ActivityToolBar>(ResourceIds.Ids.toolbar).setCenterTitle(getString(ResourceIds.StringIds.hs_alarm_platform))
        findViewById<ActivityToolBar>(ResourceIds.Ids.toolbar).setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // A null configuration name is passed as an empty string.
        configItems.addAll(viewModel.buildConfigItems(getSkillName(), getConfigName().orEmpty(), resources))
        findViewById<FrameLayout>(ResourceIds.Ids.container).addView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
    }

    override fun onResume() {
        super.onResume()
        // Asked again on every resume, so values changed on a screen opened from this one show on
        // return.
        viewModel.getMcSettingValue(viewModel.platformType).observe(this) {
            // A null response changes nothing. Each returned step fills every SetItem whose
            // servicesField matches it, and rows with no matching step keep their value.
            it?.executeResponse { data ->
                data?.step?.forEach { step ->
                    configItems.filterIsInstance<ConfigItem.SetItem>().filter { item -> item.servicesField == step.servicesField }
                        .forEach { item -> item.value = step.value }
                }
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.getMonitorServiceState().observe(this) {
            it.executeResponse { isOn ->
                configItems.filterIsInstance<ConfigItem.SwitchItem>().forEach { item -> item.switchStatus = if (isOn == true) 1 else 0 }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onItemClick(item: ConfigItem, position: Int) {
        if (item is ConfigItem.SwitchItem) {
            // Any non-zero status counts as on, so the request asks for the opposite state.
            val isChecked = item.switchStatus != 0
            viewModel.setMonitoringEnabled(!isChecked).observe(this) {
                // On failure the row is redrawn with its unchanged status and the message is
                // shown.
                it.executeResponse(onError = { _, msg ->
                    adapter.notifyItemChanged(position)
                    showToast(msg)
                }) {
                    // The row's status changes only after the service confirms the change.
                    item.switchStatus = if (!isChecked) 1 else 0
                    adapter.notifyItemChanged(position)
                }
            }
        } else if (item is ConfigItem.SetItem) {
            // An item without link params gets a new object. Otherwise the item's own params
            // object is changed in place and keeps the added key.
            val params = item.h5_link_params ?: JSONObject()
            params["alarmplatformType"] = viewModel.platformType.toString()
            RouterUtil.routeTo(this, item.router, item.router_params, item.h5_link, params, item.title)
        }
    }
}
