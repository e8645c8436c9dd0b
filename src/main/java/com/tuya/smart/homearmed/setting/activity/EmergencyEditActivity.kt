/*
 * Shows one emergency contact passed in the launching Intent and, for home admins only, lets each
 * field be edited through input dialogs or a country picker, or the contact be removed. Each
 * accepted edit first changes the shared emergencyBean in place, then hands the whole bean to
 * EmergencyViewModel.saveEmergency. Two LiveData observers turn the save and delete results into a
 * loading dialog, an error toast, and then a view refresh or finish(). onCreate must read the
 * extras before initViews and the click handlers touch the lateinit bean.
 */
package com.tuya.smart.homearmed.setting.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.homearmed.setting.bean.EmergencyBean
import com.tuya.smart.homearmed.setting.viewmodel.EmergencyViewModel
import com.tuya.smart.utils.DialogUtil

import kotlinx.android.synthetic.main.homearmed_activity_emergency_edit.*

import unnamed.BaseActivity
import com.tuya.smart.login.base.utils.CountryUtils
import unnamed.FamilyRoleManager
import unnamed.HomeDeviceRepository
import unnamed.InputValidator
import unnamed.LoadingDialog
import unnamed.R
import unnamed.MicroContext
import unnamed.UrlRouter
import unnamed.getViewModel

class EmergencyEditActivity : BaseActivity(), View.OnClickListener {

    /**
     * Extra keys that the country picker's result Intent must carry; onActivityResult reads both.
     */
    private val phoneCodeExtra = "PHONE_CODE"
    private val countryNameExtra = "COUNTRY_NAME"
    
    private val mEmergencyViewModel: EmergencyViewModel by lazy {
        getViewModel(this, EmergencyViewModel::class.java)
    }

    /**
     * Set once from the "emergencyBean" extra and then changed field by field before each save, so
     * it always holds the latest accepted input.
     */
    lateinit var emergencyBean:EmergencyBean
    /**
     * How many contacts the caller has; 1 picks the stronger delete warning, and a missing extra
     * gives 0, which takes the ordinary warning.
     */
    private var entrySize = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homearmed_activity_emergency_edit)

        // Must run first: initViews reads emergencyBean, and a lateinit read before assignment
        // throws.
        readIntentExtras()
        initViews()
        observeData()
    }
    private fun observeData() {
        // The first callback shows the loading dialog, the second dismisses it and toasts the
        // error text, and the third closes the screen once the delete succeeds.
        mEmergencyViewModel.deleteResult.observe(this) { resource ->
            resource.executeResponse({
                LoadingDialog.show(this)
            }, { err ,errMsg ->
                LoadingDialog.dismiss()
                showToast(errMsg)
            }, {
                LoadingDialog.dismiss()
                finish()
            })
        }
        // On success the text views are refilled from emergencyBean, which already holds the
        // edited value. The country view is not refreshed here because onActivityResult sets it
        // directly.
        mEmergencyViewModel.saveBeanResult.observe(this) { resource ->
            resource.executeResponse({
                LoadingDialog.show(this)
            }, { err ,errMsg ->
                LoadingDialog.dismiss()
                showToast(errMsg)
            }, {
                LoadingDialog.dismiss()
                //最后更新页面
                tv_first_name_content.setText(emergencyBean.firstName)
                tv_last_name_content.setText(emergencyBean.lastName)
            tv_phone_content.setText(emergencyBean.phone)
                tv_email_content.setText(this.emergencyBean.email)
            })
        }
    }
    private fun initViews() {
        emergency_edit_toolbar.setCenterTitle(getString(R.string.hs_emergency_contact_detail))
        emergency_edit_toolbar.setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }


        //将国家数据转换为区号
        val countryBeans = CountryUtils.getCountryList(MicroContext.getApplication())

        // Finds the country whose code equals the stored area code, so an area code of "86"
        // matches the entry with code "86".
        val countryBean = countryBeans?.find {
            it.code == emergencyBean.areaCode
        } 

        // Builds "<country name>+<area code>", using the Chinese name under a Chinese locale and
        // the English name otherwise.
        val countryStr = buildString {
            if (TyCommonUtil.isZh(MicroContext.getApplication())) {
                append(countryBean?.chinese)
            } else {
                append(countryBean?.english)
            }
            append("+")
            append(emergencyBean.areaCode)
        }

        tv_first_name_content.text = emergencyBean.firstName
        tv_last_name_content.text = emergencyBean.lastName
        tv_country_code_content.text = countryStr
        tv_phone_content.text = emergencyBean.phone
        tv_email_content.text = emergencyBean.email


        val isAdmin = HomeDeviceRepository.isHomeAdmin(FamilyRoleManager.getHomeId())
        // Members get no click listeners, so every field stays read-only for them.
        if (isAdmin) {
            tv_first_name_content.setOnClickListener(this)
            tv_last_name_content.setOnClickListener(this)
            tv_country_code_content.setOnClickListener(this)
            tv_phone_content.setOnClickListener(this)
            tv_email_content.setOnClickListener(this)
            tv_remove_contact.setOnClickListener(this)

        }
        //删除按钮，成员不显示
        tv_remove_contact.visibility = if (isAdmin) View.VISIBLE else View.GONE
    }


    private fun readIntentExtras() {
        // The cast needs the extra to be present and to be an EmergencyBean.
        emergencyBean = intent.getSerializableExtra("emergencyBean") as EmergencyBean
        entrySize = intent.getIntExtra("size", 0)
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.tv_first_name_content -> {
                // Accepts 1 to 31 non-blank characters: a blank entry gets the enter-name toast,
                // and a 32-character one gets the max-length toast.
                showInputDialog(
                    getString(R.string.hs_security_first_name),
                    tv_first_name_content.text.toString()
                ) { inputString ->
                    if (inputString.isNullOrBlank()) {
                        showToast(R.string.hs_security_enter_first_name)
                    }else if (inputString.length > 31) {
                        showToast(R.string.hs_emergency_max_input_count)
                    } else {
                        emergencyBean.firstName = inputString
                        mEmergencyViewModel.saveEmergency(
                            emergencyBean
                        )
                    }

                }
            }
            R.id.tv_last_name_content -> {
                // Applies the same 1 to 31 character rule as the first name.
                showInputDialog(
                    getString(R.string.hs_security_last_name),
                    tv_last_name_content.text.toString()
                ) { inputString ->
                    if (inputString.isNullOrBlank()) {
                        showToast(R.string.hs_security_enter_last_name)
                    }else if (inputString.length > 31) {
                        showToast(R.string.hs_emergency_max_input_count)
                    } else {
                        emergencyBean.lastName = inputString
                        mEmergencyViewModel.saveEmergency(
                            emergencyBean
                        )
                    }
                }
            }
            // Request code 1 must match the check in onActivityResult, or the picked country is
            // ignored.
            R.id.tv_country_code_content -> {
                //选择国家码区号 开启结果接收
                UrlRouter.execute(UrlRouter.makeBuilder(this, "country_list", null, 1))
            }
            R.id.tv_phone_content -> {
                // Accepts only integer text shorter than 20 characters, so at most 19 digits. Only
                // non-blank input is saved, but the view is set to the input before the save
                // returns.
                showInputDialog(getString(R.string.hs_connect_phone), tv_phone_content.text.toString()) { inputStr ->


                    if (InputValidator.isInteger(inputStr) && (inputStr?.length ?: 0) < 20) {
                        // 在此消费input数据
                        if (!inputStr.isNullOrBlank()) {
                            emergencyBean.phone = inputStr
                            mEmergencyViewModel.saveEmergency(emergencyBean)
                        }
                        tv_phone_content.text = inputStr
                    } else {
                        showToast(R.string.hs_emergency_phone_format_error);
                    }
                }
            }
            R.id.tv_email_content -> {
                // The email is stored only when isValidEmail passes, and the !! relies on that
                // check rejecting null. Invalid input leaves the bean unchanged.
                showInputDialog(getString(R.string.hs_connect_email), tv_email_content.text.toString()) { inputStr ->

                    if (InputValidator.isValidEmail(inputStr)) {
                        // 在此消费input数据
                        emergencyBean.email = inputStr!!
                        mEmergencyViewModel.saveEmergency(emergencyBean)
                        

                    } else {
                        showToast(R.string.hs_emergency_email_format_error);
                    }
                }
            }
            R.id.tv_remove_contact -> {
                //删除紧急联系人
                if (entrySize == 1) {
                    // When this is the last contact, the dialog shows the special delete tip.
                    // Otherwise the ordinary remove notice is shown.
                    DialogUtil.simpleConfirmDialog(this,getString(R.string.hs_delete_em_tips)
                    ) { dialog, which ->
                        ViewTrackerAgent.onClick(dialog, which)
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // A null id is sent as 0. A successful delete reaches the deleteResult
                            // observer, which finishes the activity.
                            mEmergencyViewModel.deleteByIds(arrayListOf(emergencyBean.id ?: 0))
                        } else {
                            dialog.dismiss()
                        }
                    }
                }else{
                    DialogUtil.simpleConfirmDialog(this,getString(R.string.hs_emergency_contact_remove_notice)
                    ) { dialog, which ->
                        ViewTrackerAgent.onClick(dialog, which)
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mEmergencyViewModel.deleteByIds(arrayListOf(emergencyBean.id ?: 0))
                        } else {
                            dialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pick from the request started with code 1 is handled. Cancelling the
        // picker leaves the bean and view unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            //更新区号
            emergencyBean.areaCode = data?.getStringExtra(phoneCodeExtra);
            // Unlike initViews, the country name comes from the picker's result, not from a
            // locale-based lookup.
            val countryStr = buildString {
                append(data?.getStringExtra(countryNameExtra))
                append("+")
                append(data?.getStringExtra(phoneCodeExtra))
            }
            tv_country_code_content.text = countryStr
            // The saved bean carries the new area code, and the save observer then refreshes only
            // the other fields.
            mEmergencyViewModel.saveEmergency(emergencyBean)
        }

    }
    /**
     * Wraps the Kotlin lambda in the DialogUtil interface. Only confirm calls back, so cancelling
     * never triggers validation or a save.
     */
    private fun showInputDialog(place: String, title: String, callback: (String?) -> Unit) {
        class SimpleInputCallback(private val callback: (String?) -> Unit) :
            DialogUtil.SimpleInputDialogInterface {
            override fun onConfirm(dialog: DialogInterface, input: String?) {
                callback(input)
            }

            override fun onCancel(dialog: DialogInterface) {
                // 这里不执行任何操作
            }
        }
        DialogUtil.simpleInputDialog(this@EmergencyEditActivity, place, title, false, SimpleInputCallback(callback))
    }
    override fun getPageName(): String {
        // Fixed page name used by the base activity's page tracking.
        return "EmergencyEditActivity"
    }
}
