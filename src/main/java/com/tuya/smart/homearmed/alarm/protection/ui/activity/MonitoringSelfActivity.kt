/*
 * Turns on self monitoring for the current home once the user accepts the agreement. The submit
 * button is enabled only while the agreement checkbox is checked. It shows a loading dialog and
 * asks MonitorViewModel to save a site and contacts. The resultFlag observer then asks
 * ActivityStack to finish its activities and closes this one on success, while errorMsg shows
 * failures as a toast and clears the loading dialog.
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
import com.tuya.smart.tysecurity.bean.ContactBean
import com.tuya.smart.tysecurity.bean.MonitorSiteBean
import unnamed.ActivityStack
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.MonitorViewModel
import unnamed.ResourceIds
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.getService
import unnamed.getViewModel

class MonitoringSelfActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val monitorViewModel : MonitorViewModel by lazy {
        getViewModel(this, MonitorViewModel::class.java)
    }

    /**
     * Assigned in initData during onCreate. The submit click reads the current home id from it.
     */
    private lateinit var absFamilyService: AbsFamilyService
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before setListeners because the listeners attach to views in the
        // layout it inflates.
        initView()
        initData()
        setListeners()
        observeViewModel()

    }

    private fun observeViewModel() {
        monitorViewModel.errorMsg.observe(this, androidx.lifecycle.Observer {
            ToastUtil2.showToast(this, it)
            LoadingDialog.dismiss()
        })
        monitorViewModel.resultFlag.observe(this, androidx.lifecycle.Observer {
            // A null value is ignored, and any loading dialog is left as it is.
            if (null == it) {
                return@Observer
            }
            // On true, finishAll is called on the ActivityStack that MonitoringActivity pushes
            // itself onto, then finish closes this screen, which is never pushed there itself. On
            // false the user stays here and only the loading dialog is dismissed.
            if (it) {
                ActivityStack.getInstance().finishAll()
                finish()
            }
            LoadingDialog.dismiss()
        })
    }

    private fun initView() {
        setContentView(ResourceIds.layout.protection_activity_monitoring_self)
        findViewById<ActivityToolBar>(ResourceIds.id.monitoring_self_toolbar).setCenterTitle(getString(ResourceIds.string.hs_security_selfmc_activation))
        findViewById<TextView>(ResourceIds.id.monitor_agreement_service_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(ResourceIds.id.monitor_agreement_privacy_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initData() {
        absFamilyService = getService(AbsFamilyService::class.java)
    }

    private fun setListeners() {
        findViewById<ActivityToolBar>(ResourceIds.id.monitoring_self_toolbar).setLeftImageOnClickListener(this)
        findViewById<TextView>(ResourceIds.id.monitor_selfmc_submit_tv).setOnClickListener(this)
        findViewById<CheckBox>(ResourceIds.id.monitor_agreement_cb).setOnCheckedChangeListener(this)
        findViewById<TextView>(ResourceIds.id.monitor_agreement_service_tv).setOnClickListener(this)
        findViewById<TextView>(ResourceIds.id.monitor_agreement_privacy_tv).setOnClickListener(this)
    }

    /**
     * Submit stays enabled with the blue shape only while the agreement is checked. Unchecking
     * disables it and switches to the unable shape.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
        if (isChecked) {
            findViewById<TextView>(ResourceIds.id.monitor_selfmc_submit_tv).setBackgroundResource(ResourceIds.drawable.protection_monitor_blue_shape)
            findViewById<TextView>(ResourceIds.id.monitor_selfmc_submit_tv).isEnabled = true
        } else {
            findViewById<TextView>(ResourceIds.id.monitor_selfmc_submit_tv).setBackgroundResource(ResourceIds.drawable.protection_monitor_blue_unable_shape)
            findViewById<TextView>(ResourceIds.id.monitor_selfmc_submit_tv).isEnabled = false
        }
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.getId()) {
            ResourceIds.id.toolbar_left_iv -> finish()
            ResourceIds.id.monitor_selfmc_submit_tv -> {
                EventTracker.getInstance().trackEvent("f5ed56485d4d35b9acca59955fd62272")
                LoadingDialog.show(this)
                // The save is sent with the current home id, the constant 1, a newly constructed
                // site bean and an empty contact list.
                val siteBean = MonitorSiteBean()
                val contactBeans = ArrayList<ContactBean>()
                // The outcome returns through resultFlag or errorMsg, and both can dismiss the
                // loading dialog shown above.
                monitorViewModel.saveSiteAndContacts(absFamilyService.getCurrentHomeId(),1, siteBean, contactBeans)
            }
            ResourceIds.id.monitor_agreement_service_tv ->{
                val bundle = Bundle()
                // Each agreement page gets a localized title through the bundle. The privacy
                // branch below differs only in its title string and route name.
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
        }
    }

    override fun getPageName() = "javaClass"

}
