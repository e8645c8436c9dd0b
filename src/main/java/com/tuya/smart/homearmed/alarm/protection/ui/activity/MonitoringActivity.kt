/*
 * Lets the user choose professional or self monitoring for the current home and sends the choice
 * on. A tap on the professional entry shows a loading dialog and asks MonitorViewModel whether the
 * home already has the service. The containsMc observer then either opens the professional page or
 * shows MonitorServiceDialog. That dialog's subscribe button loads service info, which the
 * serviceInfo observer passes to PurchaseNavigator, while errorMsg shows failures as a toast and
 * clears the loading dialog.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.alarm.protection.bean.ServiceInfoBean
import com.tuya.smart.tysecurity.bean.ContainsMcBean
import unnamed.ActivityStack
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.MonitorServiceDialog
import unnamed.MonitorViewModel
import unnamed.PurchaseNavigator
import unnamed.ResourceIds
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.getService
import unnamed.getViewModel

class MonitoringActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read from the launching intent's extras and passed unchanged to the professional monitoring
     * page. It stays 0 when absent.
     */
    private var monitorServiceType: Int = 0

    /**
     * Created in initView, so setListeners and the observers can touch it only after that step has
     * run.
     */
    private lateinit var monitorDialog: MonitorServiceDialog
    private val monitorViewModel : MonitorViewModel by lazy {
        getViewModel(this, MonitorViewModel::class.java)
    }
    /**
     * Assigned in initArguments. Every click that reads the current home id relies on that having
     * run.
     */
    private lateinit var absFamilyService: AbsFamilyService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must come first because it creates monitorDialog, which setListeners
        // dereferences. Any other order would throw on the uninitialized lateinit property.
        initView()
        initArguments()
        setListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        monitorViewModel.errorMsg.observe(this, androidx.lifecycle.Observer {
            ToastUtil2.showToast(this, it)
            LoadingDialog.dismiss()
        })
        // Open the professional monitoring page when the home already has it, otherwise offer the subscription dialog
        monitorViewModel.containsMc.observe(this, androidx.lifecycle.Observer<ContainsMcBean> {
            LoadingDialog.dismiss()
            // Only containsMC equal to 1 counts as having the service. A null bean or any other
            // value, for example 0, shows the subscription dialog instead.
            if (it != null && it.containsMC == 1) {
                val bundle = Bundle()
                bundle.putInt("MONITOR_SERVICE_TYPE", monitorServiceType)
                val intent = UrlRouter.makeBuilder(this, "monitoringProf", bundle)
                UrlRouter.execute(intent)
            } else {
                monitorDialog.show()
            }
        })
        monitorViewModel.serviceInfo.observe(this, androidx.lifecycle.Observer<ServiceInfoBean> {
            // The subscription dialog is closed before the purchase page opens. A null bean passes
            // null for every service field, while the home id and name still come from the family
            // service.
            monitorDialog.dismiss()
            PurchaseNavigator.openPurchase(
                this, absFamilyService.getCurrentHomeId(), absFamilyService.getCurrentHomeName(),
                it?.serviceType, it?.code, it?.channelId, it?.dealerId)
        })
    }

    private fun initArguments() {
        val extras = intent.extras
        // getInt gives 0 when the key is missing, and the elvis covers an intent with no extras,
        // so both cases give 0.
        monitorServiceType = extras?.getInt("MONITOR_SERVICE_TYPE") ?: 0
        absFamilyService = getService(AbsFamilyService::class.java)
    }

    private fun initView() {
        setContentView(ResourceIds.layout.protection_activity_monitoring)
        findViewById<ActivityToolBar>(ResourceIds.id.monitoring_toolbar).setCenterTitle(getString(ResourceIds.string.hs_security_setting_monitoring))
        // Assigning flags replaces any paint flags already set with underline alone.
        findViewById<TextView>(ResourceIds.id.monitor_agreement_service_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(ResourceIds.id.monitor_agreement_privacy_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Registers this screen on the shared ActivityStack, which MonitoringSelfActivity asks to
        // finishAll after a successful save.
        ActivityStack.getInstance().pushActivity(this)
        monitorDialog = MonitorServiceDialog(this)
    }

    private fun setListeners() {
        findViewById<ActivityToolBar>(ResourceIds.id.monitoring_toolbar).setLeftImageOnClickListener(this)
        findViewById<TextView>(ResourceIds.id.monitor_pro_mc_tv).setOnClickListener(this)
        findViewById<TextView>(ResourceIds.id.monitor_self_mc_tv).setOnClickListener(this)
        findViewById<CheckBox>(ResourceIds.id.monitor_agreement_cb).setOnCheckedChangeListener(this)
        findViewById<TextView>(ResourceIds.id.monitor_agreement_service_tv).setOnClickListener(this)
        findViewById<TextView>(ResourceIds.id.monitor_agreement_privacy_tv).setOnClickListener(this)
        // The dialog's subscribe button reuses this activity's onClick and is handled by the
        // monitor_service_subscribe_tv branch.
        monitorDialog.setSubscribeListener(this)
    }

    /**
     * The professional entry is enabled with the blue shape only while the agreement box is
     * checked. Unchecking it disables the entry and switches to the unable shape.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
        if (isChecked) {
            findViewById<TextView>(ResourceIds.id.monitor_pro_mc_tv).setBackgroundResource(ResourceIds.drawable.protection_monitor_blue_shape)
            findViewById<TextView>(ResourceIds.id.monitor_pro_mc_tv).isEnabled = true
        } else {
            findViewById<TextView>(ResourceIds.id.monitor_pro_mc_tv).setBackgroundResource(ResourceIds.drawable.protection_monitor_blue_unable_shape)
            findViewById<TextView>(ResourceIds.id.monitor_pro_mc_tv).isEnabled = false
        }

    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // A null view gives a null id, so no branch runs.
        when (v?.getId()) {
            ResourceIds.id.toolbar_left_iv -> finish()
            ResourceIds.id.monitor_pro_mc_tv -> {
                EventTracker.getInstance().trackEvent("31b2a6ba9376e478b79481f89e00b182")
                LoadingDialog.show(this)
                // The answer comes back through the containsMc observer, which dismisses the
                // loading dialog. A failure comes back through errorMsg instead.
                monitorViewModel.loadContainsMc(absFamilyService.getCurrentHomeId())
            }
            ResourceIds.id.monitor_self_mc_tv ->{
                EventTracker.getInstance().trackEvent("faaffdf0b5e06ea75346ecefa77ef9c6")
                UrlRouter.execute(UrlRouter.makeBuilder(this, "monitoringSelf"))
            }
            ResourceIds.id.monitor_agreement_service_tv ->{
                val bundle = Bundle()
                bundle.putString("Title", getString(ResourceIds.string.service_agreement))
                bundle.putString("needTaken", "")
                UrlRouter.execute(UrlRouter.makeBuilder(this, "securityServiceAgreement", bundle))
            }
            ResourceIds.id.monitor_agreement_privacy_tv ->{
                val bundle = Bundle()
                bundle.putString("Title", getString(ResourceIds.string.privacy))
                bundle.putString("needTaken", "")
                UrlRouter.execute(UrlRouter.makeBuilder(this, "securityPrivacyPolicy", bundle))
            }
            ResourceIds.id.monitor_service_subscribe_tv ->{
                LoadingDialog.show(this)
                // The reply reaches the serviceInfo observer, which closes the subscription dialog
                // and opens the purchase flow.
                monitorViewModel.loadServiceInfo(absFamilyService.getCurrentHomeId())
            }
        }
    }

    override fun getPageName() = "javaClass"


}
