/*
 * Shows and edits the stay and away arm reminders for the current home, using the time only with
 * the stay reminder. onCreate loads the reminders through GeofenceViewModel and observeViewModel
 * reflects the fetched, saved, deleted or failed results back into the two switches and the time
 * row. Turning a switch on first calls deleteArmReminder, and the delete-result observer then
 * saves or rolls back. The checked and armType fields carry the last toggle's state between the
 * listener and those observers. The time is held as 12-hour text in three TextViews and converted
 * to and from an "HH:mm" string when saving, loading or opening the picker.
 */
package com.tuya.smart.geofence.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.uispecs.component.NumberPicker
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import java.util.Locale

import kotlinx.android.synthetic.main.geofence_activity_arm_reminder.*

import unnamed.BaseActivity
import unnamed.GeofenceViewModel
import unnamed.LoadingDialog
import unnamed.R
import unnamed.MicroContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class ArmReminderActivity : BaseActivity() {

    private lateinit var mDateDialog: Dialog
    private lateinit var bottomView: View
    private lateinit var absFamilyService: AbsFamilyService
    /**
     * The state of the last toggled switch, read later by the delete-result observer to decide
     * what to save or roll back.
     */
    private var checked = false
    /**
     * 1 for the stay switch, 2 for the away switch, and -1 until a switch has been toggled; the
     * observers use it to pick which switch to update or revert.
     */
    private var armType = -1
    /**
     * Built with NewInstanceFactory, so GeofenceViewModel needs a no-argument constructor.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory()).get(
            GeofenceViewModel::class.java
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.geofence_activity_arm_reminder)
        // Looked up before initData, which needs the current home id for the first fetch.
        absFamilyService = MicroContext.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        initViews()
        initData()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.apply {
            getArmReminders().observe(this@ArmReminderActivity, Observer {
                // Type 1 drives the stay switch, the time group and the time text, and any other
                // type drives the away switch only.
                it?.forEach { item ->
                    if (item.type == 1) {
                        switch_geofence_stay_arm_reminder.setCheckedImmediatelyNoEvent(item.enable?.toInt() == 1)
                        if (item.enable?.toInt() == 1) {
                            group.visibility = View.VISIBLE
                        } else {
                            group.visibility = View.GONE
                        }
                        // checkTime must contain ':' or setTimeTexts throws.
                        setTimeTexts(item.checkTime)
                    } else {
                        switch_geofence_away_arm_reminder.setCheckedImmediatelyNoEvent(item.enable?.toInt() == 1)
                    }
                }
                LoadingDialog.dismiss()
            })
            // Only the stay reminder owns the time group, so the group follows the stay switch
            // after a save of type 1.
            getSaveResult().observe(this@ArmReminderActivity, Observer {
                LoadingDialog.dismiss()
                if (armType == 1) {
                    if (switch_geofence_stay_arm_reminder.isChecked) {
                        group.visibility = View.VISIBLE
                    } else {
                        group.visibility = View.GONE
                    }
                }
            })


            getFetchError().observe(this@ArmReminderActivity, Observer {
                LoadingDialog.dismiss()
                showToast(it)
            })
            // A failed save flips the switch of the last toggled type back.
            getSaveError().observe(this@ArmReminderActivity, Observer {
                LoadingDialog.dismiss()
                if (armType == 1) {
                    switch_geofence_stay_arm_reminder.setCheckedNoEvent(!switch_geofence_stay_arm_reminder.isChecked)
                } else {
                    switch_geofence_away_arm_reminder.setCheckedNoEvent(!switch_geofence_away_arm_reminder.isChecked)
                }
                showToast(it)
            })

            // On true the deferred save of a switch-on runs with the stored checked and armType
            // values. On false the switch is reverted and the user is offered a way into
            // GeofenceMapActivity.
            getDeleteResult().observe(this@ArmReminderActivity, Observer {
                if (it == true) {
                    viewModel.saveArmReminder(absFamilyService.getCurrentHomeId(), if (checked) 1 else 0, armType, getCheckTime())
                    if(armType == 1){
                        switch_geofence_stay_arm_reminder.setCheckedNoEvent(checked)
                    }else{
                        switch_geofence_away_arm_reminder.setCheckedNoEvent(checked)
                    }
                } else {
                    LoadingDialog.dismiss()
                    if(armType == 1){
                        switch_geofence_stay_arm_reminder.setCheckedNoEvent(!checked)
                    }else{
                        switch_geofence_away_arm_reminder.setCheckedNoEvent(!checked)
                    }
                    // Both listeners return true.
                    FamilyDialogUtils.showConfirmAndCancelDialog(this@ArmReminderActivity, getString(R.string.hs_open_geo_fencing), getString(R.string.hs_geo_arm_reminder_tips), getString(R.string.hs_security_go_to_settings), getString(R.string.cancel), object : BooleanConfirmAndCancelListener{
                        override fun onCancel(p0: Any?): Boolean {
                            return true
                        }

                        override fun onConfirm(p0: Any?): Boolean {
                            startActivity(
                                Intent(
                                    this@ArmReminderActivity,
                                    GeofenceMapActivity::class.java
                                )
                            )
                            return true
                        }


                    })
                }
            })
        }
    }

    private fun initData() {
        LoadingDialog.show(this)
        viewModel.fetchArmReminders(absFamilyService.getCurrentHomeId())
    }


    private fun initViews() {
        protection_geofence_toolbar.apply {
            setCenterTitle(context.getString(R.string.hs_arm_reminder))
            setLeftImageOnClickListener(View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                finish()
            })
        }

        // showTimePicker must run first because setPickerTime reads bottomView, a lateinit
        // property that is only assigned there. The current text then overrides the picker's 8:00
        // AM defaults.
        view_check_time.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showTimePicker()
            setPickerTime(getCheckTime())
        }

        // Switching on only sends the delete request, and the save waits for getDeleteResult.
        // Switching off saves enable 0 right away and sets the switch to match checked.
        switch_geofence_away_arm_reminder.setOnCheckedChangeListener { buttonView, isChecked ->
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
            LoadingDialog.show(this)
            checked = isChecked
            armType = 2
            if (isChecked) {
                viewModel.deleteArmReminder(absFamilyService.getCurrentHomeId())
            } else {
                viewModel.saveArmReminder(
                    absFamilyService.getCurrentHomeId(),
                    0,
                    armType,
                    getCheckTime()
                )
                switch_geofence_away_arm_reminder.setCheckedNoEvent(checked)
            }
        }

        // Works the same as the away listener but with armType 1.
        switch_geofence_stay_arm_reminder.setOnCheckedChangeListener { buttonView, isChecked ->
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
            LoadingDialog.show(this)
            checked = isChecked
            armType = 1
            if (isChecked) {
                viewModel.deleteArmReminder(absFamilyService.getCurrentHomeId())
            } else {
                viewModel.saveArmReminder(
                    absFamilyService.getCurrentHomeId(),
                    0,
                    armType,
                    getCheckTime()
                )
                switch_geofence_stay_arm_reminder.setCheckedNoEvent(checked)
            }
        }
    }


    /**
     * Turns the 12-hour TextViews into a 24-hour "H:mm" string. For example "08", "30", PM gives
     * "20:30", "12", "05", AM gives "00:05", and "12", "05", PM gives "12:05". The AM check
     * compares against the localized timer_am string, so any other meridiem text counts as PM.
     */
    private fun getCheckTime(): String {
        try {
            val hourStr = tv_hour.text.toString()
            val minuteStr = tv_minute.text.toString()
            val amPmStr = tv_meridiem.text.toString()

            return if (amPmStr == getString(R.string.timer_am)) { // AM covers 00:00-11:59, PM the rest
                when {
                    hourStr.toInt() == 12 -> {
                        "00:$minuteStr"
                    }
                    else -> {
                        "$hourStr:$minuteStr"
                    }
                }
            } else {
                when {
                    hourStr.toInt() == 12 -> {
                        "$hourStr:$minuteStr"
                    }
                    else -> {
                        "${hourStr.toInt() + 12}:$minuteStr"
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Reached only when the hour text does not parse as an Int.
        return "12:00"
    }

    private fun showTimePicker() {
        // A fresh view and dialog are built on every click, so picker state does not carry over
        // between openings.
        bottomView = View.inflate(this, R.layout.geofence_layout_arm_remind_time, null)
        bottomView.findViewById<NumberPicker>(R.id.np_hour).setFormatter(HourFormatter)
        bottomView.findViewById<NumberPicker>(R.id.np_hour).setMaxValue(12) //小时 1-12
        bottomView.findViewById<NumberPicker>(R.id.np_hour).setMinValue(1)
        bottomView.findViewById<NumberPicker>(R.id.np_hour).setValue(8)
        bottomView.findViewById<NumberPicker>(R.id.np_minute).setFormatter(MinuteFormatter)
        bottomView.findViewById<NumberPicker>(R.id.np_minute).setMinValue(0)
        bottomView.findViewById<NumberPicker>(R.id.np_minute).setMaxValue(59)
        bottomView.findViewById<NumberPicker>(R.id.np_minute).setValue(0) //分钟第一个数要小于60
        bottomView.findViewById<NumberPicker>(R.id.np_meridiem).setMaxValue(1)
        bottomView.findViewById<NumberPicker>(R.id.np_meridiem).setMinValue(0)
        bottomView.findViewById<NumberPicker>(R.id.np_meridiem).setValue(0)
        // The meridiem wheel has only the indexes 0 (AM) and 1 (PM), shown with the localized
        // strings.
        bottomView.findViewById<NumberPicker>(R.id.np_meridiem).wrapSelectorWheel = false
        bottomView.findViewById<NumberPicker>(R.id.np_meridiem).displayedValues = arrayOf(getString(R.string.timer_am), getString(R.string.timer_pm))

        // On confirm the picker values are written back to the TextViews first, because
        // getCheckTime reads those views. The reminder is then saved as type 1, keeping the stay
        // switch's current enable state.
        mDateDialog = FamilyDialogUtils.showCustomViewDialog(this, "", "", bottomView, FamilyDialogUtils.ConfirmListener {
            tv_hour.text = String.format(Locale.US, "%02d", bottomView.findViewById<NumberPicker>(R.id.np_hour).value)
            tv_minute.text = String.format(Locale.US, "%02d", bottomView.findViewById<NumberPicker>(R.id.np_minute).value)
            // The picker value is 0 or 1 and is used as the index into displayedValues.
            tv_meridiem.text = bottomView.findViewById<NumberPicker>(R.id.np_meridiem).displayedValues[bottomView.findViewById<NumberPicker>(R.id.np_meridiem).value]
            viewModel.saveArmReminder(
                absFamilyService.getCurrentHomeId(),
                if (switch_geofence_stay_arm_reminder.isChecked) 1 else 0,
                1,
                getCheckTime()
            )
        })
        mDateDialog.setOnDismissListener { }
    }

    /**
     * Splits "HH:mm" and sets the three wheels. For "14:30" this gives minute 30, hour 2 and
     * meridiem 1 (PM). For "00:10" it gives hour 12, meridiem 0 and minute 10. The input must
     * contain ':' or times[1] throws.
     */
    private fun setPickerTime(time: String) { //14:30
        val times = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        bottomView.findViewById<NumberPicker>(R.id.np_minute).value = times[1].toInt()
        // When the hour part is longer than two characters, only its last two digits are used, so
        // "123" becomes 23.
        val hour = if (times[0].length>2) times[0].substring(times[0].length-2, times[0].length).toInt() else times[0].toInt()

        // Always shown, because the picker works in 12-hour form.
        bottomView.findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.VISIBLE
        val localHour: Int
        if (hour >= 12) {
            localHour = if (hour == 12) 12 else hour - 12
            bottomView.findViewById<NumberPicker>(R.id.np_meridiem).value = (1)
        } else {
            localHour = if (hour == 0) 12 else hour
            bottomView.findViewById<NumberPicker>(R.id.np_meridiem).value = (0)
        }
        bottomView.findViewById<NumberPicker>(R.id.np_hour).value = localHour
    }

    /**
     * Sets the TextViews from a 24-hour string using the same hour rules as setPickerTime. "20:30"
     * becomes "08", "30", PM and "00:05" becomes "12", "05", AM. The minute text is copied as
     * given, not reformatted.
     */
    private fun setTimeTexts(time: String) {
        val times = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        tv_minute.text = times[1]
        val hour = if (times[0].length>2) times[0].substring(times[0].length-2, times[0].length).toInt() else times[0].toInt()
        val localMeridiem: Int
        val localHour: Int
        if (hour >= 12) {
            localHour = if (hour == 12) 12 else hour - 12
            localMeridiem = R.string.timer_pm
        } else {
            localHour = if (hour == 0) 12 else hour
            localMeridiem = R.string.timer_am
        }
        tv_meridiem.text = getString(localMeridiem)
        tv_hour.text = String.format(Locale.US, "%02d", localHour)
    }

    override fun getPageName() = "ArmReminderActivity"


    /**
     * Both formatters pad to two digits with Locale.US so the digits stay ASCII whatever the
     * device locale, matching the "%02d" text that getCheckTime parses.
     */
    object HourFormatter : NumberPicker.Formatter {
        override fun format(value: Int): String {
            return String.format(Locale.US, "%02d", value)
        }
    }

    object MinuteFormatter : NumberPicker.Formatter {
        override fun format(value: Int): String {
            return String.format(Locale.US, "%02d", value)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }
}
