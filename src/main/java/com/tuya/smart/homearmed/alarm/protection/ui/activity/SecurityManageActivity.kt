/*
 * Hosts a home's security settings screen, where each row in the header layout opens a sub-page
 * and three view models supply data. onCreate builds the views, reads the incoming mode state,
 * registers on the event bus, then wires click listeners and LiveData observers, in that order.
 * Each onResume asks the view models to reload. Their LiveData then updates the monitoring label,
 * toggles the package row and shows error toasts. The cached monitoring state gates
 * emergency-contact editing and is forwarded to the monitoring pages. modeState, kept current by
 * disarm events, decides which variant of the mode setting page opens.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.bean.DisarmedEvent
import com.tuya.security.base.bean.DisarmedEventBean
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.packageskill.PackageServiceSettingActivity
import com.tuya.smart.homearmed.alarm.protection.bean.ModeState
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tysecurity.bean.ContactBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean

import unnamed.BaseActivity
import unnamed.EmergencyContactViewModel
import unnamed.EventTracker
import unnamed.FamilyRoleManager
import unnamed.LoadingDialog
import unnamed.MonitorViewModel
import unnamed.ResourceIds
import unnamed.ResubmitDialog
import unnamed.SkillViewModel
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.getService
import unnamed.getViewModel

class SecurityManageActivity : BaseActivity(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, DisarmedEvent {
    /**
     * Assigned in initData and read in onResume, so initData must run before the first resume,
     * which onCreate ensures.
     */
    private lateinit var absFamilyService: AbsFamilyService
    /**
     * Starts as the "mode_state" extra, or 0 when it is absent, and is then overwritten by disarm
     * events; openModeSetting compares it with ModeState.MODE_DISARMED.
     */
    private var modeState: Int = 0
    /**
     * Holds the last state passed to updateMonitorStateText and stays 0 until the first service
     * state arrives; it is sent as MONITOR_SERVICE_TYPE to the monitoring routes.
     */
    private var monitorServiceType: Int = 0
    /**
     * The three view models are created on first access, which happens in initObserve.
     */
    private val viewModel: EmergencyContactViewModel by lazy {
        getViewModel(
            this,
            EmergencyContactViewModel::class.java
        )
    }
    private val monitorViewModel: MonitorViewModel by lazy {
        getViewModel(
            this,
            MonitorViewModel::class.java
        )
    }
    private val alarmPlatformViewModel by lazy {
        getViewModel(
            this,
            SkillViewModel::class.java
        )
    }
    /**
     * Created in initView; initListener makes this activity its go listener, so a click on the
     * dialog's button comes back through onClick.
     */
    private lateinit var monitorDialog: ResubmitDialog
    /**
     * False only until the first onResume, so the contact reload is skipped on that first resume
     * and runs on every later one.
     */
    private var hasResumed = false

    /**
     * The order matters: initView creates the monitorDialog that initListener uses, and initData
     * sets the absFamilyService that onResume needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
        initObserve()
    }

    private fun initView() {
        setContentView(ResourceIds.layout.protection_layout_emergency_header)
        findViewById<ActivityToolBar>(ResourceIds.id.security_manage_toolbar).setCenterTitle(
            getString(
                ResourceIds.string.hs_settings
            )
        )
        monitorDialog = ResubmitDialog(this)
    }

    private fun initData() {
        // Both a missing extras bundle and a missing key give 0.
        modeState = intent?.getExtras()?.getInt("mode_state", 0) ?: 0
        // Undone in onDestroy; between the two calls, DisarmedEventBean events reach
        // onEventMainThread.
        TuyaSdk.getEventBus().register(this)
        absFamilyService = getService(AbsFamilyService::class.java)
        // The label reads as the location string, a colon, then the current home name.
        findViewById<TextView>(ResourceIds.id.tv_location_name).text =
            "${getString(ResourceIds.string.hs_geo_current_location)}:${absFamilyService.getCurrentHomeName()}"

    }

    private fun initListener() {
        findViewById<RelativeLayout>(ResourceIds.id.security_manage_mode_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ResourceIds.id.security_manage_monitor_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ResourceIds.id.security_manage_notification_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ResourceIds.id.security_manage_event_rl).setOnClickListener(this)
        findViewById<ImageView>(ResourceIds.id.security_manage_emergency_iv).setOnClickListener(this)
        findViewById<RelativeLayout>(ResourceIds.id.security_manage_arm_reminder).setOnClickListener(this)
        findViewById<RelativeLayout>(ResourceIds.id.security_manage_cloud_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ResourceIds.id.security_manage_emergency_rl).setOnClickListener(this)
        findViewById<ActivityToolBar>(ResourceIds.id.security_manage_toolbar).setLeftImageOnClickListener(this)
        monitorDialog.setGoListener(this)
        findViewById<LinearLayout>(ResourceIds.id.package_setting_rl).setOnClickListener(this)
    }

    private fun initObserve() {
        viewModel.run {
            // Errors from each view model show the message as a toast and close any loading
            // dialog.
            errorLiveData.observe(this@SecurityManageActivity, Observer<String> { s: String? ->
                ToastUtil2.showToast(this@SecurityManageActivity, s)
                LoadingDialog.dismiss()
            })
            // Any value posted here, whatever its content, opens VideoCloudExcessActivity.
            lastError.observe(this@SecurityManageActivity, Observer<String> {
                val intent = Intent(this@SecurityManageActivity,
                    VideoCloudExcessActivity::class.java)
                startActivity(intent)
            })
        }
        monitorViewModel.run {
            errorMsg.observe(this@SecurityManageActivity, Observer<String> { s: String? ->
                ToastUtil2.showToast(this@SecurityManageActivity, s)
                LoadingDialog.dismiss()
            })
            // A null bean is ignored; otherwise its state updates both the label and
            // monitorServiceType.
            serviceState.observe(this@SecurityManageActivity,
                Observer<MonitorServiceStateBean> { bean: MonitorServiceStateBean? ->
                    if (bean != null) {
                        updateMonitorStateText(bean!!.state)
                    }
                })
        }
        alarmPlatformViewModel.run {
            message.observe(this@SecurityManageActivity, Observer<String> {
                ToastUtil2.showToast(this@SecurityManageActivity, it)
                LoadingDialog.dismiss()
            })
            // A null value leaves the package row as it is; true shows the row and false removes
            // it from the layout.
            configFlagLive.observe(this@SecurityManageActivity, Observer<Boolean> {
                if (null != it) {
                    val linearLayoutCompat =
                        findViewById<LinearLayout>(ResourceIds.id.package_setting_rl)
                    linearLayoutCompat.visibility = if (it) View.VISIBLE else View.GONE
                }
            })
        }
    }

    override fun onClick(v: View) {
        // Reports the click to the view tracker before dispatching on the view id.
        ViewTrackerAgent.onClick(v)
        when (v.id) {
            ResourceIds.id.toolbar_left_iv -> finish()
            ResourceIds.id.security_manage_mode_rl -> {
                openModeSetting()
            }
            ResourceIds.id.security_manage_monitor_rl -> {
                EventTracker.getInstance().trackEvent("87738d3010ded155274f5b70f4e777f1")
                val monitorBundle = Bundle()
                monitorBundle.putInt("MONITOR_SERVICE_TYPE", monitorServiceType)
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        this,
                        "monitoring",
                        monitorBundle
                    )
                )
            }
            ResourceIds.id.security_manage_notification_rl -> {
                UrlRouter.execute(UrlRouter.makeBuilder(this, "securityNotifySetting"))
            }
            ResourceIds.id.security_manage_event_rl -> {
                EventTracker.getInstance().trackEvent("eb391c4f9b870d1498f73db1a5cb974b")
                val intent = Intent(this, RecordingEventActivty::class.java)
                startActivity(intent)
            }
            // If the cached service state is 2, the state the label shows as pro monitoring, the
            // resubmit dialog opens with reason 1 instead of the contact page. If no state has
            // loaded yet, routing goes ahead.
            ResourceIds.id.security_manage_emergency_iv -> {
                val monitorServiceState =
                    monitorViewModel.run { serviceState.value }
                if (null != monitorServiceState && monitorServiceState?.state == 2) {
                    monitorDialog.setResubmitReason(1)
                    monitorDialog.show()
                } else {
                    val emergencyEditBundle = Bundle()
                    // Opens emergencyOrder with request code 201 and the local flag set to false.
                    emergencyEditBundle.putBoolean("EMERGENVY_FROM_LOCAL", false)
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            this,
                            "emergencyOrder",
                            emergencyEditBundle,
                            201
                        )
                    )
                }
            }
            ResourceIds.id.security_manage_arm_reminder -> {
                UrlRouter.execute(UrlRouter.makeBuilder(this, "armReminder"))
            }
            // Adds a contact after the same state-2 check, passing an empty ContactBean serialized
            // to JSON by fastjson, with request code 200.
            ResourceIds.id.emergency_add_contact_tv -> {
                val monitorServiceState =
                    monitorViewModel.run { serviceState.value }
                if (null != monitorServiceState && monitorServiceState?.state == 2) {
                    monitorDialog.setResubmitReason(1)
                    monitorDialog.show()
                } else {
                    val emergencyEditBundle = Bundle()
                    emergencyEditBundle.putBoolean("EMERGENVY_FROM_LOCAL", false)
                    emergencyEditBundle.putString(
                        "EMERGENVY_CONTACT_BEAN",
                        com.alibaba.fastjson.JSON.toJSONString(ContactBean())
                    )
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            this,
                            "emergencyAdd",
                            emergencyEditBundle,
                            200
                        )
                    )
                }
            }
            // Reached from the resubmit dialog's go button: opens the pro monitoring route with
            // the cached service type, then closes the dialog if it is still showing.
            ResourceIds.id.monitor_resubmit_go_tv -> {
                val monitorProfBundle = Bundle()
                monitorProfBundle.putInt("MONITOR_SERVICE_TYPE", monitorServiceType)
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        this,
                        "monitoringProf",
                        monitorProfBundle
                    )
                )
                if (monitorDialog.isShowing()) {
                    monitorDialog.dismiss()
                }
            }
            ResourceIds.id.security_manage_cloud_rl -> {
                val intent = Intent(this, VideoCloudExcessActivity::class.java)
                startActivity(intent)
            }
            ResourceIds.id.security_manage_emergency_rl -> {
                UrlRouter.execute(UrlRouter.makeBuilder(this, "ty_emergency_select"))
            }
            ResourceIds.id.package_setting_rl -> {
                // The role check answers through a callback: only admins get the package setting
                // page, and everyone else sees a permission toast.
                FamilyRoleManager.checkAdminRole { isAdmin: Boolean ->
                    if (isAdmin) {
                        startActivity(PackageServiceSettingActivity.createIntent(this@SecurityManageActivity))
                    } else {
                        ToastUtil2.showToast(
                            this@SecurityManageActivity,
                            getString(ResourceIds.string.hs_upgrade_status_perm)
                        )
                    }
                }
            }
        }

    }

    /**
     * Row clicks in the contact list edit the contact at position. The same state-2 gate and
     * request code 200 apply as for adding.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            ResourceIds.id.protection_emergency_root_rl -> {
                val monitorServiceState =
                    monitorViewModel.run { serviceState.value }
                if (null != monitorServiceState && monitorServiceState?.state == 2) {
                    monitorDialog.setResubmitReason(1)
                    monitorDialog.show()
                } else {
                    val emergencyEditBundle = Bundle()
                    emergencyEditBundle.putBoolean("EMERGENVY_FROM_LOCAL", false)
                    emergencyEditBundle.putString(
                        "EMERGENVY_CONTACT_BEAN",
                        com.alibaba.fastjson.JSON.toJSONString(
                            viewModel.run { contacts.value }?.get(
                                position
                            )
                        )
                    )
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            this,
                            "emergencyAdd",
                            emergencyEditBundle,
                            200
                        )
                    )
                }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            viewModel.loadContacts(absFamilyService.getCurrentHomeId())
        }
        hasResumed = true
        // Skill configs and the service state reload on every resume, so the package row and
        // monitoring label refresh after returning from any sub-page.
        alarmPlatformViewModel.loadSkillConfigs(absFamilyService.getCurrentHomeId())
        monitorViewModel.loadServiceState(absFamilyService.getCurrentHomeId())
    }

    override fun onEventMainThread(disarmedEventBean: DisarmedEventBean) {
        // Event 10000 is ignored, and any other value becomes the new modeState.
        if (disarmedEventBean.event != 10000) {
            modeState = disarmedEventBean.event
        }
    }

    /**
     * Chooses the modeSetting state argument: "empty" when the current home has no devices,
     * "error" when modeState differs from the disarmed value, and "ok" otherwise. For example, a
     * home with 3 devices and modeState equal to MODE_DISARMED.value() opens with "ok". The
     * device-count check comes first, so an empty home gets "empty" whatever modeState holds.
     */
    private fun openModeSetting() {
        val tuyaGwCountCheckBean =
            TuyaHomeSdk.getDataInstance()
                .getHomeDeviceList(
                    absFamilyService.getCurrentHomeId())
        if (tuyaGwCountCheckBean.size == 0) {
            val modeBundle = Bundle()
            modeBundle.putString("state", "empty")
            UrlRouter.execute(UrlRouter.makeBuilder(this, "modeSetting", modeBundle))
        } else if (modeState != ModeState.MODE_DISARMED.value()) {
            val modeBundle = Bundle()
            modeBundle.putString("state", "error")
            UrlRouter.execute(UrlRouter.makeBuilder(this, "modeSetting", modeBundle))
        } else {
            val modeBundle = Bundle()
            modeBundle.putString("state", "ok")
            UrlRouter.execute(UrlRouter.makeBuilder(this, "modeSetting", modeBundle))
        }
    }

    private fun updateMonitorStateText(state: Int) {
        // Stored before the switch, so a state other than 0, 1 or 2 is still kept and forwarded,
        // while the label keeps its previous text.
        monitorServiceType = state
        when (state) {
            0 -> findViewById<TextView>(ResourceIds.id.security_manage_monitor_state_tv).text =
                getString(
                    ResourceIds.string.hs_security_not_set
                )
            1 -> {
                val textView =
                    findViewById<TextView>(ResourceIds.id.security_manage_monitor_state_tv)
                textView.text = getString(ResourceIds.string.hs_security_self_monitoring)
            }
            2 -> {
                val textView = findViewById<TextView>(ResourceIds.id.security_manage_monitor_state_tv)
                textView.text = getString(ResourceIds.string.hs_security_pro_monitoring)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData so that no events arrive after destroy.
        TuyaSdk.getEventBus().unregister(this)
    }

    override fun getPageName(): String {
        return "javaClass"
    }
}
