/*
 * Shows a form for creating or editing one emergency contact (first name, last name, phone and
 * country area code) and hands the result back to the caller. onCreate sets up the toolbar and
 * reads the contact JSON and a local flag from the intent. It then fills the form from that
 * contact, or from the device's default country, before wiring clicks and observing the view
 * model. Tapping the country row opens a country list with request code 1, and the returned code
 * updates both areaCode and the bean. Saving checks the fields and copies them into contactBean.
 * It then either returns the JSON with result code 202 in local mode, or sends an edit or add
 * request whose success LiveData closes the screen with RESULT_OK.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import androidx.core.content.ContextCompat
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.login.base.utils.CountryUtils
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import java.util.ArrayList
import unnamed.MicroContext
import unnamed.BaseActivity
import unnamed.EmergencyContactViewModel
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.ProtectionR.Colors
import unnamed.ProtectionR.Ids
import unnamed.ProtectionR.Layouts
import unnamed.ProtectionR.StringIds
import unnamed.getService
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.getViewModel

public class EmergencyAddActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initData and read by saveContact for the current home id, which is why onCreate
     * runs initData before initListeners.
     */
    private lateinit var absFamilyService: AbsFamilyService

    /**
     * Set from the intent. When true, the contact is returned to the caller instead of being sent
     * through the view model.
     */
    private var fromLocal = false
    /**
     * PHONE_CODE and COUNTRY_NAME are the extra keys read from the country list result in
     * onActivityResult.
     */
    private val phoneCodeExtra = "PHONE_CODE"
    private val countryNameExtra = "COUNTRY_NAME"

    /**
     * Replaced in initData by the bean parsed from the intent. saveContact writes the form values
     * into it, and its id chooses between edit and add.
     */
    private var contactBean = EmergencyContactBean()
    private val viewModel by lazy {
        getViewModel(this, EmergencyContactViewModel::class.java)
    }

    /**
     * Holds the area code without "+", which saveContact compares against "1" and "86". Every
     * place that assigns it also writes contactBean.areaCode or reads from it.
     */
    private var areaCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.protection_activity_emergency_add)
        setupToolbar()
        initData()
        initListeners()
        observeData()
    }

    private fun setupToolbar() {
        val toolBar = findViewById<ActivityToolBar>(Ids.emergency_add_toolbar)
        toolBar.run {
            setLeftText(getString(StringIds.home_security_cancle))
            setLeftTextColor(ContextCompat.getColor(this@EmergencyAddActivity, Colors.color_495054))
            setRightText(getString(StringIds.home_security_certain))
            setRightTextColor(ContextCompat.getColor(this@EmergencyAddActivity, Colors.primary_button_bg_color))
        }
    }

    /**
     * Used for a new contact. The label is the country name followed by "+" and the code, so a
     * code of 1 shows the name then "+1".
     */
    private fun setDefaultCountry() {
        val countryData = CountryUtils.getCountryData(this)
        areaCode = countryData.getCountryCode()
        findViewById<TextView>(Ids.emergency_add_area_code_tv).text = "${countryData.getCountryName()}+$areaCode"
    }

    private fun initData() {
        fromLocal = intent.extras?.getBoolean("EMERGENVY_FROM_LOCAL") ?: false
        contactBean = JSON.parseObject(intent.extras?.getString("EMERGENVY_CONTACT_BEAN"), EmergencyContactBean::class.java)
        // A null phone is treated as a new contact and gets the default country. Otherwise the
        // form is filled from the existing contact.
        if (contactBean.phone == null) setDefaultCountry() else fillContactData()
        absFamilyService = getService(AbsFamilyService::class.java)

    }

    private fun fillContactData() {
        findViewById<EditText>(Ids.emergency_add_first_name_et).setText(contactBean.firstName)
        findViewById<EditText>(Ids.emergency_add_last_name_et).setText(contactBean.lastName)
        findViewById<EditText>(Ids.emergency_add_account_name_et).setText(contactBean.phone)
        areaCode = contactBean.areaCode ?: ""
        // Finds the country whose code matches the stored area code. The label then uses its
        // Chinese or English name, depending on whether the app locale is Chinese.
        val account = CountryUtils.getCountryList(MicroContext.getApplication())?.find { it.code == contactBean.areaCode }
        val area = StringBuilder().apply {
            if (TyCommonUtil.isZh(MicroContext.getApplication())) {
                append(account?.chinese)
            } else {
                append(account?.english)
            }
            append("+")
            append(contactBean.areaCode)
        }
        findViewById<TextView>(Ids.emergency_add_area_code_tv).text = area.toString()
    }

    private fun initListeners() {
        findViewById<ActivityToolBar>(Ids.emergency_add_toolbar).run {
            setsetLeftTextOnClickListener(this@EmergencyAddActivity)
            setsetRightTextOnClickListener(this@EmergencyAddActivity)
        }
        findViewById<TextView>(Ids.emergency_add_area_code_tv).setOnClickListener(this)
    }

    private fun observeData() {
        // An error shows a toast and hides the loading dialog opened by saveContact. The screen
        // stays open so the user can retry.
        viewModel.errorLiveData.observe(this, Observer {
            ToastUtil2.showToast(this@EmergencyAddActivity, it)
            LoadingDialog.dismiss()
        })
        // Add success and edit success both close the screen with RESULT_OK. The emitted value is
        // not used.
        viewModel.contactResultLive
                .observe(this, Observer {
                    LoadingDialog.dismiss()
                    setResult(RESULT_OK)
                    finish()
                })
        viewModel.editResultLive
                .observe(this, Observer {
                    LoadingDialog.dismiss()
                    setResult(RESULT_OK)
                    finish()
                })
    }

    override fun onClick(view: View?) {
        // The click is reported to the tracker before the view id is dispatched.
        ViewTrackerAgent.onClick(view)
        when (view?.id) {
            Ids.toolbar_left_tv -> finish()
            Ids.toolbar_right_tv -> saveContact()
            Ids.emergency_add_area_code_tv -> {
                EventTracker.getInstance().trackEvent("login_country")
                // Request code 1 must match the branch handled in onActivityResult.
                UrlRouter.execute(UrlRouter.makeBuilder(this, "country_list", null, 1))
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, countryCodeResult: Intent?) {
        super.onActivityResult(requestCode, resultCode, countryCodeResult)
        // Only a successful result is handled, so cancelling the country list keeps the previous
        // area code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    contactBean.areaCode = countryCodeResult?.getStringExtra(phoneCodeExtra)
                    areaCode = contactBean.areaCode
                    // The label is built from the returned country name and phone code, e.g. a
                    // name and "86" become the name followed by "+86".
                    val areaCodeContent = StringBuilder()
                            .append(countryCodeResult?.getStringExtra(countryNameExtra))
                            .append("+")
                            .append(countryCodeResult?.getStringExtra(phoneCodeExtra))
                    findViewById<TextView>(Ids.emergency_add_area_code_tv)
                            .run { text = areaCodeContent.toString() }
                }
            }
        }

    }

    private fun saveContact() {
        // The checks run in order and stop at the first failure, each showing its own toast.
        // Nothing is written to contactBean until every check passes.
        if (TextUtils.isEmpty(findViewById<EditText>(Ids.emergency_add_first_name_et).text.toString())) {
            ToastUtil2.showToast(this, getString(StringIds.hs_security_enter_first_name))
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(Ids.emergency_add_last_name_et).text.toString())) {
            ToastUtil2.showToast(this, getString(StringIds.hs_security_enter_last_name))
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(Ids.emergency_add_account_name_et).text.toString())) {
            ToastUtil2.showToast(this, getString(StringIds.home_security_enter_phone))
            return
        }

        // Numbers for area codes +1 and +86 must reach a minimum length
        if (areaCode == "1" && findViewById<EditText>(Ids.emergency_add_account_name_et).text.toString().length < 10) {
            ToastUtil2.showToast(this, getString(StringIds.ty_phone_num_error))
            return
        }

        // With area code "86", a 10-digit number is rejected and an 11-digit one passes. Area
        // codes other than "1" and "86" get no length check.
        if (areaCode == "86" && findViewById<EditText>(Ids.emergency_add_account_name_et).text.toString().length < 11) {
            ToastUtil2.showToast(this, getString(StringIds.ty_phone_num_error))
            return
        }

        // The dialog is shown before the branch. The local path dismisses it itself, while the
        // remote path relies on the observers in observeData.
        LoadingDialog.show(this)
        contactBean.phone = findViewById<EditText>(Ids.emergency_add_account_name_et).text.toString()
        contactBean.firstName = findViewById<EditText>(Ids.emergency_add_first_name_et).text.toString()
        contactBean.lastName = findViewById<EditText>(Ids.emergency_add_last_name_et).text.toString()
        contactBean.areaCode = areaCode

        // Local mode makes no request. It returns the bean as JSON under
        // MONITOR_SERVICE_RESULT_ADD with result code 202 rather than RESULT_OK.
        if (fromLocal) {
            val intent = Intent()
            intent.putExtra("MONITOR_SERVICE_RESULT_ADD", JSON.toJSONString(contactBean))
            setResult(202, intent)
            LoadingDialog.dismiss()
            finish()
        } else {
            // A positive id marks an existing contact, which is wrapped in a one-element list for
            // editContacts. A null or non-positive id adds a new contact to the current home.
            if (contactBean.id != null && contactBean.id as Int > 0) {
                val list = ArrayList<EmergencyContactBean>().apply { add(contactBean) }
                viewModel.editContacts(absFamilyService.getCurrentHomeId(), list)
            } else {
                viewModel.addContact(absFamilyService.getCurrentHomeId(), contactBean)
            }
        }
    }

    override fun getPageName(): String = "javaClass"
}
