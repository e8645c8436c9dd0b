/*
 * A form screen for entering an emergency contact: first name, last name, phone, optional email
 * and a country calling code. It can be prefilled from an EmergencyBean intent extra. On save it
 * validates the fields and hands an EmergencyContactBean to EmergencyViewModel.saveContact. The
 * ViewModel's contactResult drives a loading dialog, a toast, or closing the screen. A shared
 * TextWatcher keeps canSave in step with the required fields. areaCode starts from the user's
 * phone code and is replaced when the country picker returns with request code 1.
 */
package com.tuya.smart.homearmed.setting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.setting.bean.EmergencyBean
import com.tuya.smart.homearmed.setting.viewmodel.EmergencyViewModel
import com.tuya.smart.login.base.utils.CountryUtils
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import unnamed.BaseActivity
import androidx.core.content.ContextCompat
import unnamed.InputValidator
import unnamed.MicroContext
import unnamed.LoadingDialog
import unnamed.R
import unnamed.UrlRouter
import unnamed.getViewModel

class EmergencyAddActivity : BaseActivity() {

    /**
     * Extra keys that onActivityResult reads from the country picker's result intent.
     */
    private val phoneCodeKey = "PHONE_CODE"
    private val countryNameKey = "COUNTRY_NAME"
    /**
     * Calling code copied into the saved contact. It can be set outside initView only by
     * onActivityResult.
     */
    var areaCode: String? = ""
        private set

    /**
     * Stays null unless the screen was opened with an "emergencyBean" extra. When it is set,
     * initView copies its fields into the form.
     */
    private var emergencyBean: EmergencyBean? = null

    /**
     * Written by the text watcher and read by the save click. It is true only while first name,
     * last name and phone are all non-empty.
     */
    var canSave: Boolean = false

    private val viewModel by lazy {
        getViewModel(this, EmergencyViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homearmed_activity_emergency_add)
        // initData must run before initView, because initView reads emergencyBean to prefill the
        // fields.
        initData()
        initView()
        initResult()
    }

    private fun initData() {
        // The nullable cast yields null when the extra is absent.
        emergencyBean = intent.getSerializableExtra("emergencyBean") as EmergencyBean?
    }

    private fun initResult() {
        // The first callback shows the loading dialog. The message callback dismisses it and shows
        // a toast. The last callback dismisses it and closes the screen.
        viewModel.contactResult.observe(this, Observer {
            it.executeResponse({
                LoadingDialog.show(this)
            }, { _, msg ->
                LoadingDialog.dismiss()
                showToast(msg)
            }, {
                LoadingDialog.dismiss()
                finish()
            })
        })
    }

    private fun initView() {
        findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setLeftText(getString(R.string.ty_cancel))
        findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setLeftTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setsetLeftTextOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setRightText(getString(R.string.save))
        findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setRightTextColor(ContextCompat.getColor(this, R.color.color_DDDDDD))
        findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setsetRightTextOnClickListener {
            ViewTrackerAgent.onClick(it)
            //提交emergency
            if (!canSave) {
                return@setsetRightTextOnClickListener
            }
            findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
            val firstName = findViewById<EditText>(R.id.emergency_add_first_name_et).text.toString()
            val lastName = findViewById<EditText>(R.id.emergency_add_last_name_et).text.toString()
            val emailName = findViewById<EditText>(R.id.emergency_add_email_name_et).text.toString()
            val accountName = findViewById<EditText>(R.id.emergency_add_account_name_et).text.toString()

            // Checks run in order and stop at the first failure. Only that field turns red and
            // only its message is shown. Example: a blank first name together with a bad email
            // reports only the first-name message. The email is checked only when it is non-empty.
            val tips = when {
                firstName.isNullOrBlank() -> {
                    findViewById<EditText>(R.id.emergency_add_first_name_et).setTextColor(ContextCompat.getColor(this, R.color.color_ff584f))
                    getString(R.string.hs_security_enter_first_name)
                }
                lastName.isNullOrBlank() -> {
                    findViewById<EditText>(R.id.emergency_add_last_name_et).setTextColor(ContextCompat.getColor(this, R.color.color_ff584f))
                    getString(R.string.hs_security_enter_last_name)
                }
                accountName.isNullOrBlank() -> {
                    findViewById<EditText>(R.id.emergency_add_account_name_et).setTextColor(ContextCompat.getColor(this, R.color.color_ff584f))
                    getString(R.string.hs_emergency_phone_not_empty)
                }
                !InputValidator.isValidEmail(emailName) && emailName.isNotEmpty() -> {
                    findViewById<EditText>(R.id.emergency_add_email_name_et).setTextColor(ContextCompat.getColor(this, R.color.color_ff584f))
                    getString(R.string.hs_emergency_email_format_error)
                }
                // The length rules run after the blank checks. A 32-character first name passes
                // the blank check and is stopped here, while 31 characters pass.
                firstName.length > 31 -> {
                    findViewById<EditText>(R.id.emergency_add_first_name_et).setTextColor(ContextCompat.getColor(this, R.color.color_ff584f))
                    getString(R.string.hs_emergency_max_input_count)
                }
                lastName.length > 31 -> {
                    findViewById<EditText>(R.id.emergency_add_last_name_et).setTextColor(ContextCompat.getColor(this, R.color.color_ff584f))
                    getString(R.string.hs_emergency_max_input_count)
                }
                else -> ""
            }
            // An empty tips string means every check passed.
            if (tips.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips).text = tips
                return@setsetRightTextOnClickListener
            }

            val emergencyContactBean = EmergencyContactBean()
            emergencyContactBean.areaCode = areaCode
            emergencyContactBean.firstName = firstName
            emergencyContactBean.lastName = lastName
            emergencyContactBean.email = emailName
            emergencyContactBean.phone = accountName

            // The outcome comes back through contactResult, which initResult observes.
            viewModel.saveContact(emergencyContactBean)
        }

        val homeUser = TuyaHomeSdk.getUserInstance().user
        // The signed-in user's phone code is used first. The device's country data is the fallback
        // when it is missing or empty.
        areaCode = homeUser?.phoneCode
        if (areaCode.isNullOrEmpty()) {
            areaCode = CountryUtils.getCountryData(this).countryCode
        }

        val countryLiseList = CountryUtils.getCountryList(MicroContext.getApplication())
        val countryBean = countryLiseList?.firstOrNull { it.code == areaCode }
        val countryNameBuilder = StringBuilder()
        // The label shows the Chinese country name when the app is in Chinese and the English name
        // otherwise, followed by "+" and the code. For example, with areaCode "1" the label ends
        // in "+1".
        if (TyCommonUtil.isZh(MicroContext.getApplication())) {
            countryNameBuilder.append(countryBean?.chinese)
        } else {
            countryNameBuilder.append(countryBean?.english)
        }
        countryNameBuilder.append("+").append(areaCode);
        findViewById<TextView>(R.id.emergency_add_area_code_tv).text = countryNameBuilder.toString()
        findViewById<TextView>(R.id.emergency_add_area_code_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // onActivityResult handles only request code 1, which matches the 1 passed here.
            val countryIntentUrl = UrlRouter.makeBuilder(this, "country_list", null, 1)
            UrlRouter.execute(countryIntentUrl)
        }

        // 如果emergencyBean不为空,填充已有的联系人信息
        if (null != emergencyBean) {
            findViewById<EditText>(R.id.emergency_add_first_name_et).setText(emergencyBean?.firstName)
            findViewById<EditText>(R.id.emergency_add_last_name_et).setText(emergencyBean?.lastName)
            findViewById<EditText>(R.id.emergency_add_account_name_et).setText(emergencyBean?.phone)
            findViewById<EditText>(R.id.emergency_add_email_name_et).setText(emergencyBean?.email)
        }

        // One watcher is shared by all four fields, so typing in any of them re-evaluates the
        // whole form.
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty change hides the tip and resets every field's color to black. This
                // clears the red mark left by a failed save.
                if (s != null && s.length > 0) {
                    findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                    findViewById<EditText>(R.id.emergency_add_first_name_et).setTextColor(
                        ContextCompat.getColor(this@EmergencyAddActivity, R.color.black)
                    )
                    findViewById<EditText>(R.id.emergency_add_last_name_et).setTextColor(
                        ContextCompat.getColor(this@EmergencyAddActivity, R.color.black)
                    )
                    findViewById<EditText>(R.id.emergency_add_account_name_et).setTextColor(
                        ContextCompat.getColor(this@EmergencyAddActivity, R.color.black)
                    )
                    findViewById<EditText>(R.id.emergency_add_email_name_et).setTextColor(
                        ContextCompat.getColor(this@EmergencyAddActivity, R.color.black)
                    )
                }
                // Email is not required here. Example: with first "A", last "B" and an empty
                // phone, canSave becomes false and the save text turns grey.
                canSave = if (findViewById<EditText>(R.id.emergency_add_first_name_et).length() > 0
                    && findViewById<EditText>(R.id.emergency_add_last_name_et).length() > 0 &&
                    findViewById<EditText>(R.id.emergency_add_account_name_et).length() > 0
                ) {
                    findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setRightTextColor(
                        ContextCompat.getColor(
                            this@EmergencyAddActivity, R.color.primary_button_bg_color
                        )
                    )
                    true
                } else {
                    findViewById<ActivityToolBar>(R.id.emergency_add_toolbar).setRightTextColor(
                        ContextCompat.getColor(
                            this@EmergencyAddActivity, R.color.color_DDDDDD
                        )
                    )
                    false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        findViewById<EditText>(R.id.emergency_add_first_name_et).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.emergency_add_last_name_et).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.emergency_add_account_name_et).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.emergency_add_email_name_et).addTextChangedListener(watcher)
    }

    /**
     * Only a successful result for request code 1 updates the code. A cancelled picker keeps the
     * previous areaCode and label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //country code chosen
            areaCode = data?.getStringExtra(phoneCodeKey)
            val countryNameBuilder = StringBuilder()
            countryNameBuilder.append(data?.getStringExtra(countryNameKey)).append("+").append(
                data?.getStringExtra(
                    phoneCodeKey
                )
            )
            findViewById<TextView>(R.id.emergency_add_area_code_tv).text = countryNameBuilder.toString()
        }
    }

    /**
     * Returns a fixed name for this screen, the same in every state.
     */
    override fun getPageName(): String {
        return "EmergencyAddActivity"
    }
}
