/*
 * Shows and edits a hosting location record, covering name, country or province/city/district,
 * address, floor, area, industry and free-text notes, and saves it through
 * HostingLocationViewModel. onCreate builds the toolbar and the two bottom-sheet pickers, then
 * observes loadLocation. When the load succeeds it fills the form with populateForm before
 * bindFormListeners attaches the text watchers. The watchers, pickers and country result all write
 * into the shared locationInfo bean, and updateSaveButton re-checks the required fields to enable
 * or grey out the Done action that calls saveLocation.
 */
package com.tuya.smart.homearmed.alarm.hosting.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.homearmed.alarm.hosting.view.SingleSelectionView
import com.tuya.smart.homearmed.alarm.maintenance.view.LocationSelectorView
import com.tuya.smart.homearmed.alarm.maintenance.view.MaintenanceItemView
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean
import unnamed.BaseActivity
import com.tuya.smart.login.base.utils.CountryUtils
import unnamed.FamilyRoleManager
import com.tuya.smart.homearmed.alarm.constant.Industries
import unnamed.toNameResource
import unnamed.LoadingDialog
import unnamed.HostingLocationViewModel
import unnamed.MaintenanceBottomSheet
import unnamed.R
import unnamed.MicroContext
import unnamed.ToastHelper
import unnamed.UrlRouter
import unnamed.dp

/**
 * 位置信息
 */
class LocationInfoActivity : BaseActivity() {

    /**
     * The request code pairs the country_list route launch with onActivityResult, and the two keys
     * name the extras read back from its result intent.
     */
    companion object {
        private const val COUNTRY_REQUEST_CODE = 1
        private const val COUNTRY_KEY = "COUNTRY_KEY"
        private const val COUNTRY_NAME = "COUNTRY_NAME"
    }

    override fun getPageName(): String =
        LocationInfoActivity::class.java.name

    /**
     * The view model is scoped to this activity, so loadLocation and saveLocation both observe
     * LiveData tied to its lifecycle.
     */
    private val viewModel by viewModels<HostingLocationViewModel>()

    /**
     * Starts as an empty bean so the pickers have a target even if loading fails or returns null.
     * populateForm replaces it with the loaded bean, and every watcher and picker callback reads
     * the field each time rather than capturing the old instance.
     */
    private var locationInfo = LocationInfoBean()

    /**
     * Both sheets are built in onCreate through setupRegionSelector and showTradeSelector before
     * any click listener can call show or dismiss on them.
     */
    private lateinit var mBottomLocationDialog: MaintenanceBottomSheet
    private lateinit var mTradeDialog: MaintenanceBottomSheet
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hosting_activity_location)
        val toolbar = findViewById<ActivityToolBar>(R.id.toolbar)
        toolbar.apply {
            setCenterTitle(getString(R.string.hs_home_hosting_location_info))
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                onBackPressed()
            }
            setRightText(getString(R.string.action_done))
            setRightTextColor(Color.parseColor("#DDDDDD"))
            setsetRightTextOnClickListener {
                ViewTrackerAgent.onClick(it)
                saveLocation()
            }
            // Done stays disabled until the loaded data or user input passes the check in
            // updateSaveButton.
            isEnabled = false
        }

        // Builds the industry sheet with no preselection so the trade field works before loading
        // ends; populateForm rebuilds it with the loaded industry.
        showTradeSelector(null)
        findViewById<MaintenanceItemView>(R.id.view_trade).setEtClickListener {
            if (!mTradeDialog.isShowing()) {
                mTradeDialog.show()
            }
        }

        setupRegionSelector()

        // Overseas users pick a country and domestic users pick a province/city/district, and
        // updateSaveButton applies the same split to decide which fields are required.
        if (CountryUtils.isOverseas()) {
            findViewById<MaintenanceItemView>(R.id.view_country).isVisible = true
            findViewById<MaintenanceItemView>(R.id.view_city).isVisible = false
        } else {
            findViewById<MaintenanceItemView>(R.id.view_country).isVisible = false
            findViewById<MaintenanceItemView>(R.id.view_city).isVisible = true
        }

        // The onStart callback shows the loading dialog, and both the error and success paths
        // dismiss it.
        val loadLocationLd = viewModel.loadLocation()
        loadLocationLd.observe(this) {
            it.executeResponse(onError = { _, errMsg ->
                LoadingDialog.dismiss()
                ToastHelper.showToast(this, errMsg)
            }, onStart = {
                LoadingDialog.show(this)
            }) { locationBean ->
                LoadingDialog.dismiss()
                // A null bean leaves locationInfo as the empty default, but the listeners are
                // still bound so the user can fill the form from scratch.
                locationBean?.also { bean ->
                    populateForm(bean)
                }
                // Listeners are attached only after populateForm calls setText, so filling the
                // fields does not fire the watchers.
                bindFormListeners()
                updateSaveButton()
            }
        }
    }

    /**
     * Sends the current locationInfo as it stands. Floor and area may still hold the -99 and -1
     * values the watchers write for empty input.
     */
    private fun saveLocation() {
        viewModel.saveLocation(locationInfo).observe(this) {
            it.executeResponse(onError = { _, errMsg ->
                LoadingDialog.dismiss()
                ToastHelper.showToast(this, errMsg)
            }, onStart = {
                LoadingDialog.show(this)
            }) {
                LoadingDialog.dismiss()
                // Leaves the page only after the save call succeeds; on error the user stays on
                // the form with a toast.
                onBackPressed()
            }
        }
    }

    private fun bindFormListeners() {
        findViewById<MaintenanceItemView>(R.id.view_location_name).contentET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                locationInfo.name = s.toString()
                updateSaveButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<MaintenanceItemView>(R.id.view_country).setEtClickListener {
            // The country list comes back through onActivityResult under COUNTRY_REQUEST_CODE.
            val url = UrlRouter.makeBuilder(this, "country_list", null, COUNTRY_REQUEST_CODE)
            UrlRouter.execute(url)
        }
        findViewById<MaintenanceItemView>(R.id.view_city).setEtClickListener {
            mBottomLocationDialog.show()
        }
        findViewById<MaintenanceItemView>(R.id.view_address).contentET.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                locationInfo.address = s.toString()
                updateSaveButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Allows a leading minus sign so negative floors can be typed.
        findViewById<MaintenanceItemView>(R.id.view_floor).contentET.also {
            // signed integer
            it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Unparsable or empty text becomes -99, the value getFloorOrNull treats as
                    // empty. For example "" gives -99 and "-2" gives -2. This watcher does not
                    // re-run updateSaveButton because floor is not a required field.
                    locationInfo.floor = s?.toString()?.let { str ->
                        str.toIntOrNull()
                    } ?: -99
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        findViewById<MaintenanceItemView>(R.id.view_area).contentET.also {
            it.inputType = InputType.TYPE_CLASS_NUMBER
            // Limits input to digits only, so no sign or decimal point is accepted.
            it.keyListener = DigitsKeyListener.getInstance("0123456789")
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Empty text maps to -1L, the value getAreaOrNull hides when the form is
                    // filled. For example "120" gives 120L.
                    locationInfo.area = s?.toString()?.let { str ->
                        str.toLongOrNull()
                    } ?: -1L
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        // Sets the initial remaining-character count from the loaded notes, for example 200 - 35 =
        // 165. The watcher below then keeps it updated as the user types.
        findViewById<TextView>(R.id.tv_num_limit).apply {
            text = (200 - (locationInfo.additional?.length ?: 0)).toString()
        }
        findViewById<EditText>(R.id.et_feedback).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                locationInfo.additional = s.toString()
                findViewById<TextView>(R.id.tv_num_limit).apply {
                    text = (200 - (s?.length ?: 0)).toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Turns the -99 floor value back into null so the field shows empty instead of "-99".
     */
    private fun getFloorOrNull(locationBean: LocationInfoBean): Int? =
        locationBean.floor?.takeIf { it != -99 }

    private fun getAreaOrNull(locationBean: LocationInfoBean): Long? =
        locationBean.area?.takeIf { it != -1L }

    /**
     * Fills the form with defaults, writing them into the bean so validation sees them. An empty
     * name takes the home name, and an empty country becomes "CN" only for domestic users.
     */
    private fun populateForm(locationBean: LocationInfoBean) {
        val defaultHomeName = TextUtils.isEmpty(locationBean.name).let {
            if (it) {
                FamilyRoleManager.getHomeName().also {
                    locationBean.name = it
                }
            } else {
                locationBean.name
            }
        }
        // Overseas users with no country keep an empty value, which keeps Done disabled until they
        // pick one.
        val defaultCountry = TextUtils.isEmpty(locationBean.country).let {
            if (it && !CountryUtils.isOverseas()) {
                "CN".also {
                    locationBean.country = "CN"
                }
            } else {
                locationBean.country
            }
        }
        findViewById<MaintenanceItemView>(R.id.view_location_name).contentET.setText(defaultHomeName)
        findViewById<MaintenanceItemView>(R.id.view_country).contentET.setText(getCountryName(defaultCountry))
        // Shows province, city and district joined with no separator, with missing parts left out.
        findViewById<MaintenanceItemView>(R.id.view_city).contentET.setText(
            "${locationBean.state ?: ""}${locationBean.city ?: ""}${locationBean.region ?: ""}"
        )
        findViewById<MaintenanceItemView>(R.id.view_address).contentET.setText(locationBean.address)
        findViewById<MaintenanceItemView>(R.id.view_floor).contentET.setText(getFloorOrNull(locationBean)?.toString())
        findViewById<MaintenanceItemView>(R.id.view_area).contentET.setText(getAreaOrNull(locationBean)?.toString())

        // A resource id of 0 means there is no industry name to show, so an empty string is used
        // instead of calling getString.
        val industryStringResId = locationBean.industry?.let { Industries.instance.toNameResource(it) } ?: 0
        val industryString = if (industryStringResId != 0) {
            getString(industryStringResId)
        } else {
            ""
        }
        findViewById<MaintenanceItemView>(R.id.view_trade).contentET.setText(industryString)
        findViewById<EditText>(R.id.et_feedback).setText(locationBean.additional)
        showTradeSelector(industryString)
        // Adopts the loaded bean last, so the defaults written above become part of the state that
        // is saved.
        locationInfo = locationBean
    }

    /**
     * Rebuilds the sheet each time it is called, replacing mTradeDialog so the new one carries
     * currentSelection.
     */
    private fun showTradeSelector(currentSelection: String?) {
        val selector = SingleSelectionView(this).apply {
            // List positions follow Industries.codes order, which lets the selected index map
            // straight back to a code.
            val dataList = Industries.codes.map { getString(Industries.instance.toNameResource(it)) }
            setData(dataList, currentSelection) {
                // Stores the industry code, not its display name, then shows the localized name.
                locationInfo.industry = Industries.codes[it]
                this@LocationInfoActivity.findViewById<MaintenanceItemView>(R.id.view_trade).contentET
                    .setText(getString(Industries.instance.toNameResource(locationInfo.industry)))
                mTradeDialog.dismiss()
            }
        }
        // Fixes the sheet height at 328 dp.
        mTradeDialog = MaintenanceBottomSheet.Builder(
            this,
            selector,
            getString(R.string.hs_location_trade_placeholder),
            328.dp.toInt(),
        ).build()
    }

    /**
     * Looks up the display name by abbreviation in the country list. Chinese-locale users get the
     * Chinese name and others the English one. Returns null when the code is null or not found.
     */
    private fun getCountryName(countryCode: String?): String? {
        if (countryCode == null) return null
        val countryList = CountryUtils.getCountryList(MicroContext.getApplication())
        return countryList?.firstOrNull {
            it.abbr == countryCode
        }?.let {
            if (TyCommonUtil.isZh(MicroContext.getApplication())) {
                it.chinese
            } else {
                it.english
            }
        }
    }

    /**
     * Name, address and country must all be non-empty. Domestic users must also have province,
     * city and district set. An overseas user with all three basic fields filled gets an enabled
     * button.
     */
    private fun updateSaveButton() {
        val isAllFilled = listOf(locationInfo.name, locationInfo.address, locationInfo.country).all {
            !TextUtils.isEmpty(it)
        }.let {
            if (it) {
                // 国内需要检查省市区
                if (!CountryUtils.isOverseas()) {
                    listOf(locationInfo.state, locationInfo.city, locationInfo.region).all {
                        !TextUtils.isEmpty(it)
                    }
                } else {
                    // 海外不需要填写省市区
                    true
                }
            } else {
                // 没有填基本信息
                false
            }
        }
        findViewById<ActivityToolBar>(R.id.toolbar).apply {
            // Uses the accent color when enabled and the same grey as the initial toolbar state
            // when disabled.
            setRightTextColor(if (isAllFilled) Color.parseColor("#566FF2") else Color.parseColor("#DDDDDD"))
            isEnabled = isAllFilled
        }
    }

    /**
     * 设置地区选择
     */
    private fun setupRegionSelector() {
        // State, city and region are stored only when exactly three levels come back. With any
        // other count the fields keep their old values, but the text still shows every non-null
        // name joined together.
        val locationSelectorView = LocationSelectorView(this).apply {
            setOnFinishCallback { cityList ->
                if (cityList.size == 3) {
                    locationInfo.state = cityList[0]?.areaName ?: ""
                    locationInfo.city = cityList[1]?.areaName ?: ""
                    locationInfo.region = cityList[2]?.areaName ?: ""
                }
                this@LocationInfoActivity.findViewById<MaintenanceItemView>(R.id.view_city).contentET.setText(cityList.mapNotNull {
                    it?.areaName
                }.joinToString(""))
                updateSaveButton()
                mBottomLocationDialog.dismiss()
            }
        }
        // Unlike the trade sheet, this one uses the builder's default height.
        val builder = MaintenanceBottomSheet.Builder(this, locationSelectorView, getString(R.string.hs_choose_region))
        mBottomLocationDialog = builder.build()
    }

    /**
     * Handles only a successful return from the country_list route started in bindFormListeners. A
     * cancelled pick leaves the country unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == COUNTRY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Stores the code for saving and shows the returned display name, then re-checks
            // required fields because country is one of them.
            locationInfo.country = data?.getStringExtra(COUNTRY_KEY)
            findViewById<MaintenanceItemView>(R.id.view_country).contentET.setText(data?.getStringExtra(COUNTRY_NAME))
            updateSaveButton()
        }
    }
}
