/*
 * Shows the security notification settings as a list of switchable channels and keeps each switch
 * in step with the server. onCreate builds the list, starts a load of the current home's
 * notification categories and subscribes to the view model's LiveData, whose callbacks dismiss the
 * loading dialog and fill or patch the list. Switch callbacks for positions above 0 reported
 * through onSwitchOff first load emergency contacts, and the contacts observer checks service
 * level and contact membership before calling applySetting. selectedIndex and switchOn carry the
 * pending row and the requested status between these steps, so updateItemStatus can confirm or
 * roll back that row once the server answers.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.protection.listeners.ITuyaSwitchOnListener
import com.tuya.smart.tysecurity.bean.ServiceLevel
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.CoroutineScope
import unnamed.BaseActivity
import unnamed.MonitorViewModel
import unnamed.PushConfigAdapter
import unnamed.PushSettingsViewModel
import unnamed.PurchaseNavigator
import unnamed.R
import unnamed.ServiceLevelManager
import unnamed.LoadingDialog
import unnamed.ToastUtil2
import unnamed.CoroutineScopes
import unnamed.createNotifySettingAdapter
import unnamed.getService
import unnamed.getViewModel
import unnamed.UrlRouter
import unnamed.UrlBuilder
import unnamed.OSUtils
import unnamed.NotificationHelper
import unnamed.PushResources

class NotifySettingActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, ITuyaSwitchOnListener,
    CoroutineScope by CoroutineScopes.createScope() {

    /**
     * Guards onResume so the first resume, which directly follows initData's own load, does not
     * fetch the categories a second time.
     */
    private var hasResumed: Boolean = false

    /**
     * Row whose change is pending; written by applySetting, onSwitchOff and the refused branch of
     * onSwitchOn, and read by the contacts observer and updateItemStatus.
     */
    private var selectedIndex: Int = 0

    private val viewModel: PushSettingsViewModel by lazy { getViewModel(this, PushSettingsViewModel::class.java) }

    private val monitorViewModel: MonitorViewModel by lazy { getViewModel(this, MonitorViewModel::class.java) }

    private val mAdapter: PushConfigAdapter by lazy { createNotifySettingAdapter(ArrayList()) }

    /**
     * Requested target of the pending change: true when status 1 was requested, false for status
     * 0. updateItemStatus uses it to choose which value to set or restore.
     */
    private var switchOn: Boolean = true

    private lateinit var absFamilyService: AbsFamilyService

    /**
     * Recomputed on every emergency contacts emission and used only by that observer to decide
     * whether a pending row above 0 may be applied.
     */
    private var isAdmin: Boolean = false

    private val REQUEST_CODE = 110

    override fun getPageName(): String {
        return NotifySettingActivity::class.java.name
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_notify_setting)

        // Views and the adapter must exist before observers start pushing items into mAdapter.
        initViews()

        // initData assigns the lateinit absFamilyService, which observers and click callbacks
        // read, so it has to run before any of them can fire.
        initData()

        bindListeners()

        observeData()
    }


    private fun initViews() {
        val toolbar = findViewById<ActivityToolBar>(R.id.notify_setting_toolbar)
        toolbar.setCenterTitle(getString(R.string.home_security_notification_settings))
        toolbar.setLeftImageOnClickListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.notify_setting_recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(mAdapter)
    }


    private fun initData() {

        absFamilyService = getService(AbsFamilyService::class.java)
        // Dismissed later by the errorMessage, notifySettingItems or pushCategory observers.
        LoadingDialog.show(this)
        viewModel.initNotifySettings()
        viewModel.loadNotificationCategory(absFamilyService.getCurrentHomeId())

    }


    private fun bindListeners() {
        mAdapter.setListener(this)
        mAdapter.setOnItemChildClickListener(this)
    }


    private fun observeData() {
        // A view model error ends the loading state and is shown as a toast; the list is left as
        // it was.
        viewModel.errorMessage.observe(this, Observer { message ->
            LoadingDialog.dismiss()
            ToastUtil2.showToast(this, message)
        })

        viewModel.notifySettingItems.observe(this, Observer { items ->
            LoadingDialog.dismiss()
            mAdapter.setNewData(items)
        })

        viewModel.emergencyContacts.observe(this, Observer { emergencyContactBeans ->
            val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(absFamilyService.getCurrentHomeId())
            // A missing home bean is handled like a home where the user is not admin.
            if (null == homeBean || !homeBean.isAdmin) {
                // A non-admin user counts only when listed as an emergency contact by e-mail or phone
                isAdmin = false

                for (emergencyContactBean in emergencyContactBeans) {
                    if (!emergencyContactBean.email.isNullOrEmpty() &&
                        emergencyContactBean.email == TuyaHomeSdk.getUserInstance().user?.email
                    ) {
                        isAdmin = true
                        break
                    }

                    val mobile = TuyaHomeSdk.getUserInstance().user?.mobile
                    // Matching is by containment, so a stored mobile that includes the contact's
                    // phone with extra characters around it still counts as a match.
                    if (mobile != null && mobile.contains(emergencyContactBean.phone)) {
                        isAdmin = true
                        break
                    }
                }
            } else {
                // For an admin home the flag only reflects whether at least one emergency contact
                // exists.
                isAdmin = !emergencyContactBeans.isEmpty()
            }
            // Rows above 1 also require a service level other than NO_SERVICE and STANDARD; row 1
            // goes straight to the contact check; index 0 ends the callback without any action.
            if (this@NotifySettingActivity.selectedIndex > 1) {
                if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.NO_SERVICE) {
                    if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.STANDARD) {
                        if (!this@NotifySettingActivity.isAdmin) {
                            // Users whose home role is neither 1 nor 2 get a dialog that can open
                            // emergency contact selection; roles 1 and 2 get a notice dialog with
                            // only a cancel label.
                            if (absFamilyService.tuyaHome.homeBean.role != 1 &&
                                absFamilyService.tuyaHome.homeBean.role != 2
                            ) {
                                this@NotifySettingActivity.showGoToSettingsDialog(this@NotifySettingActivity.getString(R.string.hs_notification_member_setting_notice))
                            } else {
                                this@NotifySettingActivity.showNoticeDialog(this@NotifySettingActivity.getString(R.string.hs_notification_admin_setting_notice))
                            }
                            // No request is sent, so the row is put back to the state it had
                            // before the toggle.
                            this@NotifySettingActivity.updateItemStatus(false)
                            return@Observer
                        }
                        this@NotifySettingActivity.applySetting(this@NotifySettingActivity.selectedIndex, 1)
                        return@Observer
                    }
                }

                // Reached only when the service level is NO_SERVICE or STANDARD.
                ToastUtil2.showToast(
                    this@NotifySettingActivity,
                    resources.getString(R.string.hs_package_level_limit)
                )
                this@NotifySettingActivity.updateItemStatus(false)
                return@Observer
            } else if (this@NotifySettingActivity.selectedIndex > 0) {
                if (!this@NotifySettingActivity.isAdmin) {
                    if (absFamilyService.tuyaHome.homeBean.role != 1 &&
                        absFamilyService.tuyaHome.homeBean.role != 2
                    ) {
                        this@NotifySettingActivity.showGoToSettingsDialog(this@NotifySettingActivity.getString(R.string.hs_notification_member_setting_notice))
                    } else {
                        this@NotifySettingActivity.showNoticeDialog(this@NotifySettingActivity.getString(R.string.hs_notification_admin_setting_notice))
                    }
                    this@NotifySettingActivity.updateItemStatus(false)
                    return@Observer
                }
                this@NotifySettingActivity.applySetting(this@NotifySettingActivity.selectedIndex, 1)
                return@Observer
            } else {
                return@Observer
            }
        })
        
        // Only ends the loading state; the bean is not used here.
        viewModel.pushCategory.observe(this, Observer { pushCategoryBean ->
            LoadingDialog.dismiss()
        })

        // Server accepted the change, so the selectedIndex row takes the status requested in
        // applySetting.
        viewModel.categoryUpdated.observe(this, Observer { updated ->
            LoadingDialog.dismiss()
            updateItemStatus(true)
        })

        // Server rejected the change: the error is shown and the selectedIndex row is rolled back.
        viewModel.categoryUpdateError.observe(this, Observer { error ->
            LoadingDialog.dismiss()
            ToastUtil2.showToast(this, error)
            updateItemStatus(false)
        })

        // Each serviceInfo emission opens the purchase flow for the current home, passing the
        // bean's fields, or nulls when the bean itself is null.
        monitorViewModel.serviceInfo.observe(this, Observer { serviceInfoBean ->
            PurchaseNavigator.openPurchase(
                this, absFamilyService.getCurrentHomeId(),
                absFamilyService.getCurrentHomeName(),
                serviceInfoBean?.serviceType,
                serviceInfoBean?.code,
                serviceInfoBean?.channelId,
                serviceInfoBean?.dealerId
            )
        })

    }


    @Override
    override fun onClick(view: View?) {
        ViewTrackerAgent.onClick(view)
        // Only the toolbar's left image closes the screen; other views are just tracked.
        if (view?.id == R.id.toolbar_left_iv) {
            finish()
        }
    }


    @Override
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping a row opens its config screen. Row 0 first needs system notification permission
        // on API 19 and above; rows 2 and 3 need a service level other than NO_SERVICE and
        // STANDARD, otherwise a package limit toast is shown instead.
        if (position == 0) {
            if (NotificationHelper.isNotificationEnabled(this@NotifySettingActivity)) {
                openPushConfig(position)
            } else if (Build.VERSION.SDK_INT >= 19) {
                requestNotificationPermission()
            } else {
                openPushConfig(position)
            }
        } else if (position == 1) {
            openPushConfig(position)
        } else if (position == 2) {
            if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.NO_SERVICE) {
                if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.STANDARD) {
                    openPushConfig(position)
                    return
                }
            }
            ToastUtil2.showToast(
                this@NotifySettingActivity,
                resources.getString(R.string.hs_package_level_limit)
            )
        } else if (position == 3) {
            if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.NO_SERVICE) {
                if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.STANDARD) {
                    openPushConfig(position)
                    return
                }
            }
            ToastUtil2.showToast(this@NotifySettingActivity, resources.getString(R.string.hs_package_level_limit))
        }
    }


    override fun onResume() {
        super.onResume()
        // Later resumes, for example after returning from the system settings or a config screen,
        // reload the categories so switch states reflect any changes made there.
        if (hasResumed) {
            LoadingDialog.show(this)
            viewModel.loadNotificationCategory(absFamilyService.getCurrentHomeId())
        }
        hasResumed = true
    }


    @Override
    override fun onSwitchOff(position: Int) {
        // Records status 1 as the requested state. Rows 1 and above wait for the emergency
        // contacts result before applySetting; both branches do the same thing. Row 0 is applied
        // at once.
        switchOn = true
        if (position > 1) {
            selectedIndex = position
            viewModel.loadEmergencyContacts(absFamilyService.getCurrentHomeId())
        } else if (position > 0) {
            selectedIndex = position
            viewModel.loadEmergencyContacts(absFamilyService.getCurrentHomeId())
        } else {
            applySetting(position, 1)
        }
    }

    private fun showNoticeDialog(message: String) {
        // The confirm label is empty and both callbacks do nothing except return true.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this, "", message, resources.getString(R.string.ty_cancel), "",
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any?): Boolean {
                    return true
                }

                override fun onConfirm(o: Any?): Boolean {
                    return true
                }
            })
    }


    override fun onSwitchOn(position: Int) {
        // Records status 0 as the requested state. Rows above 1 need an eligible service level;
        // when refused, selectedIndex is set so updateItemStatus(false) puts the row back to 1.
        switchOn = false
        if (position > 1) {
            if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.NO_SERVICE) {
                if (ServiceLevelManager.getInstance().serviceLevel != ServiceLevel.STANDARD) {
                    applySetting(position, 0)
                    return
                }
            }
            ToastUtil2.showToast(this@NotifySettingActivity, resources.getString(R.string.hs_package_level_limit))
            selectedIndex = position
            updateItemStatus(false)
        } else {
            applySetting(position, 0)
        }
    }


    private fun applySetting(position: Int, status: Int) {
        // A row with no channel name returns before any state changes, so nothing is sent and no
        // loading dialog is shown.
        if (viewModel.getChannelName(position).isNullOrEmpty()) {
            return
        }

        selectedIndex = position
        LoadingDialog.show(this)
        // Must be set before the request so the result observers restore or confirm the right
        // value.
        switchOn = status == 1
        if (position != 0) {
            viewModel.updateNotificationCategory2(
                absFamilyService.getCurrentHomeId(),
                viewModel.getChannelName(position),
                status
            )
        } else {
            // Row 0 is sent only when system notifications are enabled or on API levels below 19;
            // otherwise the user is prompted and the row reverted, and the loading dialog stays
            // until one of the prompt's buttons dismisses it.
            if (NotificationHelper.isNotificationEnabled(this@NotifySettingActivity)) {
                viewModel.updateNotificationCategory2(
                    absFamilyService.getCurrentHomeId(),
                    viewModel.getChannelName(position),
                    status
                )
            } else if (Build.VERSION.SDK_INT >= 19) {
                requestNotificationPermission()
                updateItemStatus(false)
            } else {
                viewModel.updateNotificationCategory2(
                    absFamilyService.getCurrentHomeId(),
                    viewModel.getChannelName(position),
                    status
                )
            }
        }
        
    }

    // On success the selected item takes the requested state, otherwise it is reverted
    private fun updateItemStatus(status: Boolean) {
        // Example: switchOn true with success sets status 1 and with failure sets 0; switchOn
        // false with success sets 0 and with failure sets 1. An absent or empty list, or an
        // out-of-range selectedIndex, leaves everything unchanged; the !! throws if that row entry
        // is null.
        viewModel.notifySettingItems.value
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                if (selectedIndex in 0..<it.size) {
                    if (status) {
                        if (switchOn) {
                            it[selectedIndex]!!.status = 1
                        } else it[selectedIndex]!!.status = 0
                    } else {
                        if (switchOn) {
                            it[selectedIndex]!!.status = 0
                        } else it[selectedIndex]!!.status = 1
                    }

                    // Writing the same list back re-emits notifySettingItems, whose observer
                    // rebinds the adapter with the patched status.
                    viewModel.setNotifySettingItems(it)
                }
            }

    }

    /**
     * Sends the row index as config_type and that row's config text as config_title to the
     * securityPushConfig route; the title is null when no items have loaded yet.
     */
    private fun openPushConfig(position:Int){
        val bundle = Bundle()
        bundle.putInt("config_type", position)
        bundle.putString("config_title", viewModel.notifySettingItems.value?.get(position)?.config)
        UrlRouter.execute(UrlRouter.makeBuilder(this@NotifySettingActivity, "securityPushConfig", bundle))
    }

    /**
     * Confirm opens the ty_emergency_select route so the user can add themselves as an emergency
     * contact; cancel only closes.
     */
    private fun showGoToSettingsDialog(message: String) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this, "", message, resources.getString(R.string.hs_security_go_to_settings),
            resources.getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    UrlRouter.execute(UrlBuilder(this@NotifySettingActivity, "ty_emergency_select"))
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            })
    }

    /**
     * Confirm opens a ROM-specific settings screen when the ROM type prefix matches one vendor,
     * otherwise the generic notification settings. Both buttons dismiss the loading dialog that
     * applySetting may have left showing.
     */
    private fun requestNotificationPermission(){
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this, "", this.resources.getString(PushResources.string.push_permission_notify),
            resources.getString(PushResources.string.setup),
            this.resources.getString(PushResources.string.cancel_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    LoadingDialog.dismiss()
                    if (OSUtils.getRomType().prefix == "xiaomi") {
                        NotificationHelper.openXiaomiSettings(this@NotifySettingActivity)
                    } else {
                        NotificationHelper.openNotificationSettings(this@NotifySettingActivity, null)
                    }
                }

                override fun onCancelClick() {
                    LoadingDialog.dismiss()
                }
            })
    }

}
