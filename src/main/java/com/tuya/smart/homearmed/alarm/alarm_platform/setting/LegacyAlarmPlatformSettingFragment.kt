/*
 * Shows alarm-platform config items in a RecyclerView and keeps them in step with the view model.
 * When the config list arrives, and again on each resume, the fragment fetches setting values to
 * fill in SetItem rows and fetches the monitoring service state to set the matching switch.
 * Tapping a switch asks the view model to flip monitoring and stores the new status only if the
 * call succeeds. Tapping a set item routes to a second page and adds the platform type to the
 * route parameters. Every callback edits the shared configItems list and then notifies the
 * adapter.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.homearmed.data.bean.ConfigItem
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.ConfigItemAdapter
import unnamed.ResourceIds
import unnamed.RouterUtil

/**
 * 报警服务设置Fragment
 */
@Deprecated("")
class LegacyAlarmPlatformSettingFragment : BaseFragment() {
    private val viewModel by ViewModelDelegate()
    /**
     * Given to the adapter when it is built, then only changed in place (clear, addAll, field
     * writes), with each change followed by a notify call.
     */
    private val configItems: MutableList<ConfigItem> = ArrayList()
    /**
     * Assigned in onViewCreated; the click handler and the load callbacks all use it, so they must
     * not run before the view exists.
     */
    private lateinit var settingAdapter: ConfigItemAdapter
    override fun getPageName(): String {
        return LegacyAlarmPlatformSettingFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ResourceIds.Layouts.armed_alarm_fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingAdapter = ConfigItemAdapter(
            configItems,
            { item, position -> onItemClick(item, position) },
        )
        val rvContent = requireView().findViewById<RecyclerView>(ResourceIds.Ids.rv_content)
        rvContent.adapter = settingAdapter
        viewModel.getConfigItems().observe(viewLifecycleOwner) { resource ->
            resource.executeResponse(
                onError = { code: String?, msg: String? -> showToast(msg) }
            ) { data ->
                configItems.clear()
                // Expects a non-null list on success.
                configItems.addAll(data!!)
                // Both loads run after the list is filled, because they match their results
                // against the items already in configItems by servicesField.
                loadSettings()
                loadSwitchState()
            }
        }
    }

    private fun onItemClick(item: ConfigItem, position: Int) {
        if (item is ConfigItem.SwitchItem) {
            // 监控服务开关处理
            if (item.servicesField == "MonitoringCenterState") {
                // Any nonzero status counts as on, so the request asks for the opposite state:
                // status 1 leads to setMonitoringEnabled(false).
                val isChecked = item.switchStatus != 0
                viewModel.setMonitoringEnabled(!isChecked)
                    .observe(viewLifecycleOwner) { resource ->
                        resource.executeResponse(
                            onError = { code: String?, msg: String? ->
                                settingAdapter.notifyItemChanged(position)
                                showToast(msg)
                            }
                        ) {
                            // Status is written only on success; on error the row is redrawn from
                            // the unchanged status.
                            item.switchStatus = if (!isChecked) 1 else 0
                            settingAdapter.notifyItemChanged(position)
                        }
                    }
            }
        } else if (item is ConfigItem.SetItem) {
            // 跳转到二级页面
            val paramsObj = item.h5_link_params ?: JSONObject()
            // When h5_link_params exists, this writes into the item's own object, so the key stays
            // on the item across clicks.
            paramsObj["alarmplatformType"] = viewModel.platformType.toString()
            RouterUtil.routeTo(
                context!!, item.router,
                item.router_params,
                item.h5_link,
                paramsObj,
                item.title
            )
        }
    }


    /**
     * 加载设置
     */
    private fun loadSettings() {
        // A null resource is skipped. For each step entry, value and title are copied into every
        // SetItem with the same servicesField. Items with no match keep their old values, and the
        // whole list is then redrawn.
        viewModel.getMcSettingValue(viewModel.platformType).observe(viewLifecycleOwner) {
            if (it != null) {
                it.executeResponse { data ->
                    data?.step?.forEach { resData ->
                        configItems.forEach { item ->
                            if (item is ConfigItem.SetItem) {
                                if (item.servicesField == resData.servicesField) {
                                    item.value = resData.value
                                    item.title = resData.title
                                }
                            }
                        }
                    }
                    settingAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 加载开关状态
     */
    private fun loadSwitchState() {
        // Sets the first MonitoringCenterState switch to 1 for true or 0 for false; if no such
        // item exists, nothing changes.
        viewModel.getMonitorServiceState().observe(viewLifecycleOwner) { resource ->
            resource.executeResponse { result ->
                configItems.find { it is ConfigItem.SwitchItem && it.servicesField == "MonitoringCenterState" }
                    ?.let {
                        (it as ConfigItem.SwitchItem).switchStatus = if (result!!) 1 else 0
                        settingAdapter.notifyDataSetChanged()
                    }
            }

        }
    }

    /**
     * Reloads both on every resume. On the first resume the list may still be empty, so nothing
     * matches until the config list arrives.
     */
    override fun onResume() {
        super.onResume()
        loadSwitchState()
        loadSettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): LegacyAlarmPlatformSettingFragment {
            return LegacyAlarmPlatformSettingFragment()
        }
    }
}
