/*
 * Collects a safe word, an optional note and an ordered list of emergency contacts, then submits
 * them with a signature to activate the service for the current home. onCreate builds a contact
 * list framed by inflated header and footer views. It takes the config from an intent extra or
 * loads it through MonitorViewModel, and showConfig fills the views from it. The add screen
 * (request 200) and the order screen (request 201) return their edits through onActivityResult,
 * which merges them into emergencyContacts, the list that is submitted. The "next" button checks
 * the input and copies it into mMonitorConfig.siteInfo. The notice dialog's submit then adds a
 * signature and calls saveSiteAndContacts, and a true resultFlag closes every activity in
 * ActivityStack.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.alarm.protection.bean.MonitorContactListBean
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.tysecurity.bean.ContactBean
import com.tuya.smart.tysecurity.bean.MonitorConfigBean
import unnamed.ActivityStack
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.MonitorNoticeDialog
import unnamed.MonitorViewModel
import unnamed.R
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.createEmergencyContactAdapter
import unnamed.getService
import unnamed.getViewModel

/**
 * 安心守护激活页面
 */
class MonitoringProfActiveActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Starts with an empty list; setupViews adds the header and footer, so contact rows sit
     * between them.
     */
    private val mContactsAdapter by lazy { createEmergencyContactAdapter(0, ArrayList()) }

    /**
     * Its LiveData (errorMsg, monitorConfig, resultFlag) are observed in observeViewModel, and it
     * also converts between ContactBean and EmergencyContactBean.
     */
    private val monitorViewModel by lazy { getViewModel(this, MonitorViewModel::class.java) }

    /**
     * Starts false, so the safe word is masked until the switch icon is tapped.
     */
    private var passwordVisible = false

    /**
     * Assigned in setupViews; onDestroy reads it, so setupViews must have run first.
     */
    private lateinit var mMonitorNoticeDialog: MonitorNoticeDialog

    private lateinit var absFamilyService: AbsFamilyService

    /**
     * The working list that is submitted: showConfig and handleOrderResult replace it, and
     * handleAddResult changes it in place.
     */
    private var emergencyContacts = ArrayList<EmergencyContactBean>()

    private lateinit var mMonitorHeaderView: View
    private lateinit var mMonitorFooterView: View
    /**
     * Set only by showConfig; the next and submit branches of onClick read its siteInfo, so it
     * must be set before either runs.
     */
    private lateinit var mMonitorConfig: MonitorConfigBean

    /**
     * setupViews comes first because it creates the header, footer and dialog that showConfig
     * fills and bindListeners attaches to; observeViewModel then picks up a config loaded from the
     * cloud.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_monitoring_prof_active)
        setupViews()
        initData()
        bindListeners()
        observeViewModel()
    }

    private fun setupViews() {
        // Registering here lets finishAll in the resultFlag observer close this screen along with
        // the others.
        ActivityStack.getInstance().pushActivity(this)
        findViewById<ActivityToolBar>(R.id.monitoring_prof_active_toolbar).apply { setCenterTitle(getString(R.string.hs_security_promc_activation)) }
        // Inflated with no parent; both views live inside the adapter as header and footer.
        mMonitorHeaderView = View.inflate(this, R.layout.protection_layout_monitor_prof_header, null)
        mMonitorFooterView = View.inflate(this, R.layout.protection_layout_monitor_prof_footer, null)
        findViewById<RecyclerView>(R.id.monitoring_prof_active_recycler_view).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mContactsAdapter
        }
        mContactsAdapter.addHeaderView(mMonitorHeaderView)
        mContactsAdapter.addFooterView(mMonitorFooterView)
        mMonitorNoticeDialog = MonitorNoticeDialog(this)
    }

    private fun initData() {
        absFamilyService = getService(AbsFamilyService::class.java)
        // The whole screen needs the config, from this extra or else from the cloud; every later
        // read of its contacts or siteInfo depends on it.
        val config = intent.extras?.getString("MONITOR_SERVICE_CONFIG")
        if (config == null) {
            // The loaded config arrives later through the monitorConfig observer, which calls
            // showConfig; the return skips the parsing below.
            monitorViewModel.loadMonitorConfig(absFamilyService.getCurrentHomeId())
            return
        }
        showConfig(JSON.parseObject(config, MonitorConfigBean::class.java))
    }

    private fun showConfig(config: MonitorConfigBean) {
        mMonitorConfig = config
        emergencyContacts = monitorViewModel.toEmergencyContacts(mMonitorConfig.contacts) as ArrayList<EmergencyContactBean>
        // fillViews runs before the visibility update, and both run again for each new config.
        fillViews()
        updateContactEditVisibility()
    }

    private fun bindListeners() {
        findViewById<ActivityToolBar>(R.id.monitoring_prof_active_toolbar).setLeftImageOnClickListener(this)
        mMonitorHeaderView.findViewById<ImageView>(R.id.monitor_contact_edit_iv).setOnClickListener(this)
        mMonitorHeaderView.findViewById<ImageView>(R.id.monitor_safe_code_switch_iv).setOnClickListener(this)
        mMonitorFooterView.findViewById<TextView>(R.id.monitor_prof_activation_next_tv).setOnClickListener(this)
        mMonitorFooterView.findViewById<TextView>(R.id.emergency_add_contact_tv).setOnClickListener(this)
        mMonitorNoticeDialog.setSubmitListener(this)
        mContactsAdapter.setOnItemChildClickListener(this)
    }

    private fun observeViewModel() {
        monitorViewModel.let { viewModel ->
            viewModel.errorMsg.observe(this@MonitoringProfActiveActivity, Observer {
                ToastUtil2.showToast(this@MonitoringProfActiveActivity, it)
                LoadingDialog.dismiss()
            })
            // Null values are ignored, so showConfig only runs with a real config.
            viewModel.monitorConfig.observe(this, Observer { it?.let { config -> showConfig(config) } })
            viewModel.resultFlag.observe(this, Observer {
                it?.apply {
                    if (it) {
                        // A true result closes every activity registered with ActivityStack,
                        // including this one, which registers itself in setupViews.
                        ActivityStack.getInstance().finishAll()
                    }
                    // Dismissed for both true and false results; only true also closes the
                    // activities.
                    LoadingDialog.dismiss()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request codes match the routes started in onClick and onItemChildClick. Any other
        // pair, such as a cancelled screen, leaves the list unchanged.
        if (requestCode == 200 && resultCode == 202) {
            handleAddResult(data)
        } else if (requestCode == 201 && resultCode == 203) {
            handleOrderResult(data)
        }
    }

    private fun handleAddResult(intent: Intent?) {
        val contactBean = JSON.parseObject(intent?.getStringExtra("MONITOR_SERVICE_RESULT_ADD"), EmergencyContactBean::class.java)
        // Becomes true when the returned id matches a contact already in the list, which is an
        // edit; it stays false for a new contact, which is appended.
        var isNewItem = false
        emergencyContacts.forEach {
            // Copies each returned field onto the existing object, so that contact keeps its
            // position in the list.
            if (contactBean?.id == it.id) { //更新勾选列表中已有联系人信息
                it.sequence = contactBean.sequence
                it.areaCode = contactBean.areaCode
                it.firstName = contactBean.firstName
                it.lastName = contactBean.lastName
                it.gmtCreate = contactBean.gmtCreate
                it.homeId = contactBean.homeId
                it.phone = contactBean.phone
                it.id = contactBean.id
                isNewItem = true
            }
        }
        if (!isNewItem) {
            // Both branches append at the end; on an empty list, index 0 equals size.
            if (emergencyContacts.size > 0) { //新建联系人，继续勾选列表
                emergencyContacts.add(emergencyContacts.size, contactBean)
            } else {
                emergencyContacts.add(0, contactBean) //新建联系人，新启勾选列表
            }
        }
        // Renumbers in list order, overriding any returned sequence: three contacts get 10, 20 and
        // 30.
        var sequence = 0
        emergencyContacts.forEach {
            sequence += 10
            it.sequence = sequence
        }
        // The adapter gets the same list instance as emergencyContacts, so the rows and the
        // submitted data match.
        mContactsAdapter.setNewData(emergencyContacts)
        updateContactEditVisibility()
    }

    private fun handleOrderResult(intent: Intent?) {
        // Replaces the whole list with the reordered contacts the order screen sent back.
        emergencyContacts = JSON.parseObject(intent?.getStringExtra("MONITOR_SERVICE_RESULT_ORDER"), MonitorContactListBean::class.java).contacts
        mContactsAdapter.setNewData(emergencyContacts)
        updateContactEditVisibility()
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.toolbar_left_iv -> finish()
            R.id.monitor_safe_code_switch_iv -> {
                // HideReturnsTransformationMethod shows the text plainly, and
                // PasswordTransformationMethod masks it; the icon changes to match.
                passwordVisible = !passwordVisible
                if (passwordVisible) {
                    mMonitorHeaderView.findViewById<ImageView>(R.id.monitor_safe_code_switch_iv).setImageResource(R.drawable.login_password_on)
                    mMonitorHeaderView.findViewById<EditText>(R.id.monitor_safe_code_content_et).transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    mMonitorHeaderView.findViewById<ImageView>(R.id.monitor_safe_code_switch_iv).setImageResource(R.drawable.login_password_off)
                    mMonitorHeaderView.findViewById<EditText>(R.id.monitor_safe_code_content_et).transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            R.id.monitor_prof_activation_next_tv -> {
                // Both values are trimmed, so a safe word of spaces counts as empty; the note is
                // optional.
                val safeCode = mMonitorHeaderView.findViewById<EditText>(R.id.monitor_safe_code_content_et).editableText.toString().trim()
                val additional = mMonitorFooterView.findViewById<EditText>(R.id.monitoring_prof_additional_et).editableText.toString().trim()
                if (safeCode.isEmpty()) {
                    ToastUtil2.showToast(this@MonitoringProfActiveActivity, "${this@MonitoringProfActiveActivity.getString(R.string.hs_security_please_input)} ${this@MonitoringProfActiveActivity.getString(R.string.hs_security_safeword)}")
                    return
                }
                // At least one contact is required before the notice dialog opens.
                if (emergencyContacts.isEmpty()) {
                    ToastUtil2.showToast(this@MonitoringProfActiveActivity, this@MonitoringProfActiveActivity.getString(R.string.hs_no_add_contact))
                    return
                }
                // siteInfo is filled here, before the dialog; the submit branch adds the signature
                // and sends the same object.
                mMonitorConfig.siteInfo.codeWord = safeCode.toString()
                mMonitorConfig.siteInfo.additional = if (additional.isEmpty()) "" else additional.toString()
                mMonitorNoticeDialog.show()
            }
            // This id comes from the notice dialog, whose submit listener bindListeners set to
            // this activity.
            R.id.monitor_notice_submit_tv -> {
                val signature = mMonitorNoticeDialog.getSignText()
                if (signature.isEmpty()) {
                    ToastUtil2.showToast(this@MonitoringProfActiveActivity, "${this@MonitoringProfActiveActivity.getString(R.string.hs_security_please_input)} ${this@MonitoringProfActiveActivity.getString(R.string.hs_security_signature_tips)}")
                    return
                }
                EventTracker.getInstance().trackEvent("f5ed56485d4d35b9acca59955fd62272")
                mMonitorConfig.siteInfo.signature = signature

                // The errorMsg or resultFlag observer dismisses this loading dialog once the save
                // finishes.
                LoadingDialog.show(this@MonitoringProfActiveActivity)
                // Contacts are converted back to ContactBean; the cast assumes toContacts returns
                // an ArrayList.
                monitorViewModel.saveSiteAndContacts(absFamilyService.getCurrentHomeId(),2, mMonitorConfig.siteInfo, monitorViewModel.toContacts(emergencyContacts) as ArrayList<ContactBean>)
            } // 发送激活数据
            R.id.emergency_add_contact_tv, R.id.monitor_contact_edit_iv -> {
                // Assigned once in whichever inner branch matches, so it can be a val.
                val routeInfo: Bundle
                when (v?.id) {
                    R.id.emergency_add_contact_tv -> {
                        routeInfo = Bundle()
                        routeInfo.putBoolean("EMERGENVY_FROM_LOCAL", true)
                        // An empty ContactBean opens the add screen blank; its result returns as
                        // request 200 and result 202.
                        routeInfo.putString("EMERGENVY_CONTACT_BEAN", JSON.toJSONString(ContactBean()))
                        UrlRouter.execute(UrlRouter.makeBuilder(this@MonitoringProfActiveActivity, "emergencyAdd", routeInfo, 200))
                    }
                    R.id.monitor_contact_edit_iv -> {
                        // Wraps the current list for the order screen; its reordered result
                        // returns as request 201 and result 203.
                        val contact = MonitorContactListBean(emergencyContacts)
                        routeInfo = Bundle()
                        routeInfo.putBoolean("EMERGENVY_FROM_LOCAL", true)
                        routeInfo.putString("MONITOR_SERVICE_RESULT_ORDER", JSON.toJSONString(contact))
                        UrlRouter.execute(UrlRouter.makeBuilder(this@MonitoringProfActiveActivity, "emergencyOrder", routeInfo, 201))
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Opens the add screen filled with the tapped contact. position indexes emergencyContacts
     * directly, and handleAddResult updates that contact by its id on return.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val routeInfo = Bundle()
        routeInfo.putBoolean("EMERGENVY_FROM_LOCAL", true)
        routeInfo.putString("EMERGENVY_CONTACT_BEAN", JSON.toJSONString(emergencyContacts[position]))
        UrlRouter.execute(UrlRouter.makeBuilder(this@MonitoringProfActiveActivity, "emergencyAdd", routeInfo, 200))
    }

    /**
     * Copies the config's contacts into new EmergencyContactBean objects for the adapter. These
     * are separate from emergencyContacts until an add or order result resets the adapter data.
     */
    private fun fillViews() {
        //填充已勾选列表数据
        if (mMonitorConfig.contacts.isNullOrEmpty()) {
            mContactsAdapter.setNewData(ArrayList())
        } else {
            val list = arrayListOf<EmergencyContactBean>()
            mMonitorConfig.contacts.forEach { contact->
                val emergencyContact = EmergencyContactBean()
                emergencyContact.also {
                    it.areaCode = contact.areaCode
                    it.firstName = contact.firstName
                    it.gmtCreate = contact.gmtCreate
                    it.homeId = contact.homeId
                    it.id = contact.id
                    it.lastName = contact.lastName
                    it.phone = contact.phone
                    it.sequence = contact.sequence
                }
                list.add(emergencyContact)
            }
            mContactsAdapter.setNewData(list)
        }
        //填充安全口令和其他描述
        if (!mMonitorConfig.siteInfo.codeWord.isNullOrEmpty()) {
            mMonitorHeaderView.findViewById<EditText>(R.id.monitor_safe_code_content_et).setText(mMonitorConfig.siteInfo.codeWord)
        }
        if (!mMonitorConfig.siteInfo.additional.isNullOrEmpty()) {
            mMonitorFooterView.findViewById<EditText>(R.id.monitoring_prof_additional_et).setText(mMonitorConfig.siteInfo.additional)
        }
    }

    private fun updateContactEditVisibility() {
        // INVISIBLE rather than GONE keeps the icon's space in the header layout.
        if (emergencyContacts.size > 0) {
            mMonitorHeaderView.findViewById<ImageView>(R.id.monitor_contact_edit_iv).visibility = View.VISIBLE
        } else {
            mMonitorHeaderView.findViewById<ImageView>(R.id.monitor_contact_edit_iv).visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a dialog that is still showing before the window goes away avoids a leaked
        // window.
        if (mMonitorNoticeDialog.isShowing) {
            mMonitorNoticeDialog.dismiss()
        }
    }

    override fun getPageName(): String {
        // Returns the fixed text "javaClass", not the class's name.
        return "javaClass"
    }
}
