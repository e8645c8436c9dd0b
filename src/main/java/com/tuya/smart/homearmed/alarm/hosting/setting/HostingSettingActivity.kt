/*
 * Builds a hosting settings screen with a switch that turns hosting on or off and a set of
 * tappable configuration rows. Which rows get set up depends on the skill config found for this
 * skill and config name. onCreate binds the toolbar, the switch and the rows. onResume then
 * observes the view model to fill each row's status text and asks it to check the hosting state,
 * which sets the switch through the hostingEnabled LiveData. Switch taps go through
 * applyHostingState, while row taps route to other screens or open a fetched agreement URL.
 */
package com.tuya.smart.homearmed.alarm.hosting.setting

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.LoadingDialog
import unnamed.ResourceIds.id as ids
import unnamed.ResourceIds.layout as layouts
import unnamed.ResourceIds.string as strings
import unnamed.RouterUtil
import unnamed.SkillBaseActivity
import unnamed.SkillManager
import unnamed.ToastHelper
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.toColorSpan

class HostingSettingActivity : SkillBaseActivity() {
    /**
     * Activity-scoped view model obtained through viewModels, so its LiveData survives
     * configuration changes; every observer below is bound to this activity's lifecycle.
     */
    private val viewModel by viewModels<HostingSettingViewModel>()
    // 定义普通文字颜色为#81828B
    private val normalTextColor = Color.parseColor("#81828B")

    // 定义警告文字颜色为#FF4444
    private val alertTextColor = Color.parseColor("#FF4444")

    override fun getPageName(): String {
        // Returns the simple class name, "HostingSettingActivity", as the page name.
        return HostingSettingActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layouts.armed_alarm_activity_hosting_setting)
        findViewById<ActivityToolBar>(ids.toolbar).setCenterTitle(getString(strings.hs_package_service_setting_config))
        // The back arrow records the click with the tracker before handing off to onBackPressed.
        findViewById<ActivityToolBar>(ids.toolbar).setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // Rows are bound here once, with empty status texts; observeStatus, which runs later from
        // onResume, fills those texts in.
        bindConfigItems()
    }

    private fun bindConfigItems() {
        val hostingViewId = ids.switch_hosting
        findViewById<View>(hostingViewId).run {
            setBackgroundColor(Color.WHITE)
            findViewById<TextView>(ids.tv_title).text = getString(strings.hs_open_home_hosting)
            // The switch mirrors hostingEnabled without firing its own listener; a null value
            // shows as unchecked.
            viewModel.hostingEnabled.observe(this@HostingSettingActivity) {
                findViewById<SwitchButton>(ids.switch_btn).setCheckedNoEvent(it == true)
            }
            findViewById<SwitchButton>(ids.switch_btn).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // The value read here is the state before the tap. When it is true, a confirmation
                // dialog must be accepted first; when it is false or null, the update is applied
                // at once with no dialog.
                if (viewModel.hostingEnabled.value == true) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(
                        this@HostingSettingActivity,
                        getString(strings.hs_close_hosting_service),
                        getString(strings.hs_close_hosting_service_desc),
                        getString(strings.hs_close_hosting_service_confirm),
                        getString(strings.ty_cancel),
                        false, object : BooleanConfirmAndCancelListener {
                            override fun onConfirm(p0: Any?): Boolean {
                                // Passes true here, the pre-tap value, which applyHostingState
                                // uses both for rollback on error and to decide on the
                                // close-success toast.
                                applyHostingState(viewModel.hostingEnabled.value == true)
                                return true
                            }

                            override fun onCancel(p0: Any?): Boolean {
                                // Cancel sends no update, so the switch is forced back to checked
                                // to keep it matching hostingEnabled.
                                findViewById<SwitchButton>(ids.switch_btn).setCheckedNoEvent(true)
                                return true
                            }
                        })
                } else {
                    applyHostingState(viewModel.hostingEnabled.value == true)
                }
            }
        }

        // Looks up this skill's entry, finds the config whose configName equals getConfigName(),
        // and binds one row per known sub-configuration. Unknown names are skipped, and if the
        // skill or config is absent, no row gets a title or click handler from here.
        SkillManager.getSkillConfigs()[getSkillName()]?.find { it.configName == getConfigName() }
            ?.subConfigurations?.forEach { item ->
            when (item.configName) {
                "camera_hosting" ->
                    findViewById<View>(ids.tv_hosting_camera).bindRow(
                        getString(strings.hs_home_camera_hosting), "", required = false
                    ) {
                        RouterUtil.routeSkillConfig(this@HostingSettingActivity, item)
                    }

                "camera_sensor_bind" ->
                    findViewById<View>(ids.tv_associate_camera).bindRow(
                        getString(strings.hs_home_camera_hosting_bind), "", required = false
                    ) {
                        RouterUtil.routeSkillConfig(this@HostingSettingActivity, item)
                    }

                "hosting_service_location" ->
                    findViewById<View>(ids.tv_location).bindRow(
                        getString(strings.hs_home_hosting_location_info), "", required = true
                    ) {
                        RouterUtil.routeSkillConfig(this@HostingSettingActivity, item)
                    }

                "hosting_service_protocol" ->
                    findViewById<View>(ids.tv_policy).bindRow(
                        getString(strings.hs_home_hosting_protocol), "", required = false
                    ) {
                        // The protocol row opens the agreement in-app only when its router is
                        // exactly this name; any other router is routed like the other rows.
                        if (item.router == "AlarmPlatformServiceProtocolRouter") {
                            fetchServiceAgreement()
                        } else {
                            RouterUtil.routeSkillConfig(this@HostingSettingActivity, item)
                        }
                    }

                "emergency" ->
                    findViewById<View>(ids.tv_emergency).bindRow(
                        getString(strings.home_security_emergent_connect), "", required = true
                    ) {
                        RouterUtil.routeSkillConfig(this@HostingSettingActivity, item)
                    }
            }
        }

    }

    private fun fetchServiceAgreement() {
        // The view model hands back a response wrapper. On error its message is toasted. On
        // success its payload is the agreement URL, opened through the "tuyaweb" route with a
        // fixed title and Login set to false.
        viewModel.fetchServiceUrl { agreement ->
            agreement.executeResponse(
                onError = { _, message ->
                    ToastUtil2.showToast(this@HostingSettingActivity, message)
                },
                onSuccess = {
                    UrlRouter.execute(UrlRouter.makeBuilder(
                        this@HostingSettingActivity,
                        "tuyaweb",
                        Bundle().apply {
                            putString("Uri", it)
                            putString("Title", getString(strings.service_agreement))
                            putBoolean("Login", false)
                        }
                    ))
                }
            )
        }
    }

    private fun applyHostingState(state: Boolean) {
        // state is the enabled value read before the tap. The returned LiveData reports start,
        // error and success. The loading dialog covers the request, and an error puts the switch
        // back to state. The close-success toast appears only when state was true, which only
        // happens on the confirmed path from the dialog.
        viewModel.updateHostingEnabled(state).observe(this) {
            it.executeResponse(
                onStart = {
                    LoadingDialog.show(this@HostingSettingActivity)
                },
                onError = { _, message ->
                    LoadingDialog.dismiss()
                    findViewById<View>(ids.switch_hosting)
                        .findViewById<SwitchButton>(ids.switch_btn).setCheckedNoEvent(state)
                    message?.let { msg ->
                        ToastUtil2.showToast(this@HostingSettingActivity, msg)
                    }
                },
                onSuccess = {
                    LoadingDialog.dismiss()
                    if (state) {
                        ToastHelper.showToast(
                            this@HostingSettingActivity,
                            getString(strings.hs_close_hosting_service_success)
                        )
                    }
                }
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on each resume, so after coming back from a screen opened by a row, observers are
        // registered again and the view model is asked again for the camera count text and the
        // step settings.
        observeStatus()
        viewModel.checkHostingState()
    }

    private fun observeStatus() {
        // Passes the hs_home_camera_hosting_empty string to the view model; whatever text it emits
        // replaces the camera hosting row's status.
        viewModel.getCameraCountText(getString(strings.hs_home_camera_hosting_empty))
            .observe(this@HostingSettingActivity) {
                findViewById<View>(ids.tv_hosting_camera)
                    .findViewById<TextView>(ids.tv_status).text = it
            }
        viewModel.getAlarmMcSetting().observe(this) {
            // Each step in the returned bean updates at most one row. A null bean or step list
            // leaves the rows as they are, and an error toasts only when a message is present.
            it.executeResponse(
                onError = { _, message ->
                    message?.let { msg ->
                        ToastUtil2.showToast(this@HostingSettingActivity, msg)
                    }
                },
                onSuccess = {
                    it?.step?.forEach { step ->
                        applyStepStatus(step)
                    }
                }
            )
        }
    }

    /**
     * Shared setup for a config row: the title with an optional red asterisk for required items,
     * the status text, a visible arrow, a tracked click that runs action, and a white background.
     * Example: required = true with title "Location" shows a red "*" followed by "Location" in
     * #2B2D3A.
     */
    private fun View.bindRow(
        title: String,
        subtitle: CharSequence,
        required: Boolean,
        action: () -> Unit
    ) {
        findViewById<TextView>(ids.tv_title).text = TextUtils.concat(
            if (required) "*".toColorSpan(Color.RED) else "", title.toColorSpan(Color.parseColor("#2B2D3A"))
        )
        findViewById<TextView>(ids.tv_status).text = subtitle
        findViewById<ImageView>(ids.iv_arrow).visibility = View.VISIBLE
        setOnClickListener {
            ViewTrackerAgent.onClick(it)
            action()
        }
        setBackgroundColor(Color.WHITE)
    }

    private fun applyStepStatus(step: McSettingValueBean.StepBean) {
        // Maps a step's servicesField to the row it describes, and any other field returns with no
        // change. No field maps to the camera hosting row, whose status comes from
        // getCameraCountText instead.
        val target = when (step.servicesField) {
            "EmergencyContact" -> findViewById<View>(ids.tv_emergency)
            "CameraEventBind" -> findViewById<View>(ids.tv_associate_camera)
            "Siteinfo" -> findViewById<View>(ids.tv_location)
            else -> null
        } ?: return

        val statusTextView = target.findViewById<TextView>(ids.tv_status)
        // Example: a "Siteinfo" step with isEdited false shows its value on the location row in
        // #FF4444, and once isEdited is true the same row uses #81828B.
        statusTextView.text = step.value

        // 根据isEdited值设置文字颜色
        statusTextView.setTextColor(
            if (step.isEdited) {
                normalTextColor
            } else {
                alertTextColor
            }
        )
    }

}
