/*
 * Edits the do-not-disturb push setting. It reads a JSON `PushSwitchBean` and a config type from
 * the intent, shows the on/off switch and the first time window, and sends changes through
 * `PushSettingsViewModel` while a `LoadingDialog` is showing. `pushSwitchBean.value` is the local
 * on/off state. It changes only when `configUpdated` fires, and `notDisturbError` resets the
 * switch from it. The time picker writes `startTime`/`endTime` as the user scrolls.
 * `saveDisturbSettings` then sends those times with the first window's id, or -1 if there is none.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.optimus.security.base.api.bean.message.PushSwitchBean
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.util.TimeZone
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.PushSettingsViewModel
import unnamed.R
import unnamed.TimeConvertUtils
import unnamed.TimeFormatUtils
import unnamed.ToastUtil2
import unnamed.getService
import unnamed.getViewModel

class DonotDisturbActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private val viewModel: PushSettingsViewModel by lazy {
        getViewModel(this, PushSettingsViewModel::class.java)
    }

    /**
     * Passed to `viewModel.getChannelName` on every request; it stays 0 when the intent has no
     * "config_type" extra.
     */
    private var configType = 0

    private lateinit var pushSwitchBean: PushSwitchBean

    private lateinit var absFamilyService: AbsFamilyService

    private lateinit var dateDialog: Dialog

    /**
     * These defaults stay in place until `updateView` finds a stored window or the picker changes
     * them. The raw values are what gets sent, never the 12-hour display form.
     */
    private var startTime = "00:00"
    private var endTime = "23:59"

    private var timeZoneId = ""

    override fun getPageName(): String {
        return DonotDisturbActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_donot_disturb)
        // `readIntentExtras` must run first because it sets the lateinit `pushSwitchBean` and
        // `absFamilyService` that the later steps read. Any other order throws
        // `UninitializedPropertyAccessException`.
        readIntentExtras()
        updateView()
        bindListeners()
        observeViewModel()
    }

    private fun updateView() {
        findViewById<ActivityToolBar>(R.id.disturb_toolbar).setCenterTitle(resources.getString(R.string.hs_push_not_disturb))
        // A value of 0 means off and any other value means on. `setCheckedNoEvent` keeps
        // `onCheckedChanged` from firing, which would otherwise send an update request just by
        // opening the screen.
        if (pushSwitchBean.value == 0) {
            findViewById<SwitchButton>(R.id.disturb_tab_switch_btn).setCheckedNoEvent(false)
        } else {
            findViewById<SwitchButton>(R.id.disturb_tab_switch_btn).setCheckedNoEvent(true)
        }
        // Only the first entry of `disturbList` is shown. If either of its times is empty, the
        // defaults 00:00 and 23:59 remain and the labels are left unchanged.
        if (pushSwitchBean.disturbList != null && pushSwitchBean.disturbList.isNotEmpty()) {
            val disturbBean = pushSwitchBean.disturbList[0]
            if (disturbBean.startTime.isNotEmpty() && disturbBean.endTime.isNotEmpty()) {
                startTime = disturbBean.startTime
                endTime = disturbBean.endTime
                findViewById<TextView>(R.id.disturb_start_time_tv).text = startTime
                findViewById<TextView>(R.id.disturb_end_time_tv).text = endTime
            }
        }
    }

    private fun readIntentExtras() {
        pushSwitchBean = JSON.parseObject(intent.extras?.getString("KEY_DISTURB"), PushSwitchBean::class.java)
        configType = intent.extras?.getInt("config_type") ?: 0
        absFamilyService = getService(AbsFamilyService::class.java)
    }

    private fun bindListeners() {
        findViewById<ActivityToolBar>(R.id.disturb_toolbar).setLeftImageOnClickListener(this)
        findViewById<TextView>(R.id.disturb_tab_start_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.disturb_tab_end_tv).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.disturb_tab_switch_btn).setOnCheckedChangeListener(this)
    }

    private fun observeViewModel() {
        viewModel.errorMessage.observe(this, Observer {
            ToastUtil2.showToast(this@DonotDisturbActivity, it)
            LoadingDialog.dismiss()
        })
        // The failed request leaves `pushSwitchBean.value` as it was, so setting the switch from
        // that value without an event undoes the user's toggle.
        viewModel.notDisturbError.observe(this, Observer {
            ToastUtil2.showToast(this@DonotDisturbActivity, it)
            LoadingDialog.dismiss()
            // Restore the switch to the last known state
            if (pushSwitchBean.value == 0) {
                findViewById<SwitchButton>(R.id.disturb_tab_switch_btn).setCheckedNoEvent(false)
            } else {
                findViewById<SwitchButton>(R.id.disturb_tab_switch_btn).setCheckedNoEvent(true)
            }
        })

        viewModel.notDisturbTimeUpdated.observe(this, Observer {
            LoadingDialog.dismiss()
        })

        // This flips the stored value instead of reading the switch, which assumes each success
        // answers one toggle. For example, value 0, the user turns it on, success, value becomes
        // 1.
        viewModel.configUpdated.observe(this, Observer {
            LoadingDialog.dismiss()
            // The switch change was accepted, so flip the local state
            if (pushSwitchBean.value == 0) {
                pushSwitchBean.value = 1;
            }else{
                pushSwitchBean.value = 0;
            }
        })
    }


    /**
     * Only user taps reach this method, since every programmatic change uses `setCheckedNoEvent`.
     * It sends 1 or 0 with the bean's type for the current home.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
        LoadingDialog.show(this)
        if (isChecked) {
            viewModel.updateNotificationConfig2(absFamilyService.getCurrentHomeId(), viewModel.getChannelName(configType), pushSwitchBean.type, 1)
        } else {
            viewModel.updateNotificationConfig2(absFamilyService.getCurrentHomeId(), viewModel.getChannelName(configType), pushSwitchBean.type, 0)
        }
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.toolbar_left_iv -> {
                finish()
            }
            // Both labels open the same picker, which edits start and end together.
            R.id.disturb_tab_start_tv, R.id.disturb_tab_end_tv -> {
                showTimePickerDialog()
            }
        }
    }


    private fun showTimePickerDialog() {
        val view = View.inflate(this, R.layout.protection_layout_disturb_time, null)
        // The picker is seeded with the current times and the device's 12/24-hour setting so it
        // opens on the values last chosen.
        view.findViewById<SETimerPicker>(R.id.disturb_time_picker)
            .setTimes(TimeFormatUtils.is12HourFormat(this@DonotDisturbActivity), startTime, endTime)

        view.findViewById<SETimerPicker>(R.id.disturb_time_picker).setOnTimePickerChangeListener(object : OnTimePickerChangeListener {
            override fun onTimeChanged(startTime: String, endTime: String) {
                this@DonotDisturbActivity.startTime = startTime
                this@DonotDisturbActivity.endTime = endTime
            }
        })
        dateDialog = FamilyDialogUtils.showCustomViewDialog(this@DonotDisturbActivity, "", "", view, object : FamilyDialogUtils.ConfirmListener {
            override fun onConfirmClick() {
                saveDisturbSettings()
            }
        })
        // Saving also runs on dismiss, so closing the dialog without confirming still sends
        // whatever times the picker last reported.
        dateDialog.setOnDismissListener {
            saveDisturbSettings()
        }
    }

    private fun saveDisturbSettings() {
        timeZoneId = TimeZone.getDefault().id
        val is12Hour = TimeFormatUtils.is12HourFormat(this@DonotDisturbActivity)
        // In 12-hour mode only the label text is converted; the request below still carries
        // `startTime` and `endTime` unchanged.
        val saveStart = if (is12Hour) TimeConvertUtils.toTwelveHour(startTime) else startTime
        val saveEnd = if (is12Hour) TimeConvertUtils.toTwelveHour(endTime) else endTime
        findViewById<TextView>(R.id.disturb_start_time_tv).text = saveStart
        findViewById<TextView>(R.id.disturb_end_time_tv).text = "$saveEnd"
        LoadingDialog.show(this)

        // -1 is used when there is no stored window or the first window has a null id.
        var id = -1L
        if (pushSwitchBean.disturbList != null && pushSwitchBean.disturbList.isNotEmpty()) {
            if (pushSwitchBean.disturbList[0].id != null) {
                id = pushSwitchBean.disturbList[0].id
            }
        }
        viewModel.updateNotDisturbTime2(absFamilyService.getCurrentHomeId(), id, startTime, endTime, viewModel.getChannelName(configType))
    }
}
