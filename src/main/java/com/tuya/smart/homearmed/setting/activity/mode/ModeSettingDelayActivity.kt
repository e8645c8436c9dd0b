/*
 * Shows and edits the arming delay and the alarm delay of one security mode for the current home.
 * onCreate reads the "type" and "state" extras, builds the toolbar, a warning dialog and a bottom
 * wheel picker, subscribes to the view model's LiveData and then requests the current delays.
 * Tapping a row records in delayMode which of four delay slots is being edited and opens the
 * picker preset to the shown value. Confirming parses the chosen option and saves it together with
 * the unchanged other delay of the same mode. A loading dialog shown before each request is closed
 * by whichever observer fires next.
 */
package com.tuya.smart.homearmed.setting.activity.mode

import androidx.core.content.ContextCompat
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.loopview.LoopView
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.setting.viewmodel.ModeSettingDealyViewModel
import unnamed.BaseActivity
import unnamed.BottomDialog
import unnamed.CollectionUtils
import unnamed.LoadingDialog
import unnamed.ProtectionDialog
import unnamed.R
import unnamed.MicroServiceManager
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.getViewModel

class ModeSettingDelayActivity : BaseActivity(), View.OnClickListener {

    /**
     * "2" selects the away title and the 1/3 slots, "1" the stay title and the 2/4 slots; any
     * other value gets the generic title and is treated like "2" for slots.
     */
    private var modeType = ""
    /**
     * "error" opens the armed-changing warning on start; "error" and "empty" both leave the
     * picker's confirm button greyed out and without a listener.
     */
    private var state = ""
    // 1/3: arming/alarm delay of the away mode, 2/4: arming/alarm delay of the stay mode
    private var delayMode = -1
    private var protectionDialogContent: View? = null
    private var protectionDialog: ProtectionDialog? = null
    /**
     * The three lateinit views are set in initBottomPicker, which onCreate runs before any click
     * or observer can reach them.
     */
    private lateinit var bottomDialog: BottomDialog
    private lateinit var bottomView: View
    private lateinit var lpView: LoopView
    private lateinit var familyService: AbsFamilyService
    /**
     * Created on first access, which happens in observeViewModel.
     */
    private val viewModel by lazy {
        getViewModel(this, ModeSettingDealyViewModel::class.java)
    }
    /**
     * Each entry is expected to read as a number followed by "s", the same form the observers
     * write, because showPicker compares strings and confirmDelaySelection parses the part before
     * "s".
     */
    private val delayOptions: List<String> = CollectionUtils.getDelayTimeList()

    override fun getPageName(): String {
        return "ModeSettingDelayActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_mode_setting_delay)
        familyService = MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        // Must run before initViews and initBottomPicker, since both branch on state and modeType;
        // a missing extra makes `!!` throw a NullPointerException.
        readIntentExtras()
        initViews()
        initBottomPicker()
        observeViewModel()
        // The result arrives through the stayingDelay or leavingDelay observer, which fills both
        // delay texts and closes the loading dialog.
        loadDelayData()
    }

    private fun initViews() {
        protectionDialog = ProtectionDialog(this@ModeSettingDelayActivity)
        protectionDialogContent = LayoutInflater.from(this@ModeSettingDelayActivity)
                .inflate(R.layout.protection_dialog_content_textview, null)
        // protectionDialog is assigned just above, so showArmedChangingDialog can dereference it
        // with `!!`.
        if (state == "error") {
            showArmedChangingDialog()
        }
        val titleBar: ActivityToolBar = findViewById(R.id.protection_tool_bar)
        if (modeType == "2") {
            titleBar.setCenterTitle(getString(R.string.home_security_mode_away))
        } else if (modeType == "1") {
            titleBar.setCenterTitle(getString(R.string.home_security_mode_stay))
        } else {
            titleBar.setCenterTitle(getString(R.string.hs_security_modes))
        }
        titleBar.setLeftImageRes(R.drawable.protection_ic_back)
        titleBar.setRightText("")
        titleBar.setLeftImageOnClickListener(this)
        LoadingDialog.show(this@ModeSettingDelayActivity)
        findViewById<RelativeLayout>(R.id.mode_setting_disarmed_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mode_setting_alarm_rl).setOnClickListener(this)
    }

    private fun readIntentExtras() {
        modeType = intent.getStringExtra("type")!!
        state = intent.getStringExtra("state")!!
    }

    private fun loadDelayData() {
        LoadingDialog.show(this@ModeSettingDelayActivity)
        viewModel.loadDelayTime(familyService.getCurrentHomeId(), modeType)
    }

    private fun initBottomPicker() {
        bottomView = layoutInflater.inflate(R.layout.protection_layout_select_delaydate, null)
        lpView = bottomView.findViewById(R.id.select_loop_view)
        lpView.setItems(delayOptions)

        lpView.setCenterTextColor(ContextCompat.getColor(this@ModeSettingDelayActivity, R.color.color_22242C))
        lpView.setOuterTextColor(ContextCompat.getColor(this@ModeSettingDelayActivity, R.color.color_8A8E91))
        lpView.setTextSize(18f)
        lpView.setNotLoop()
        bottomDialog = BottomDialog(this@ModeSettingDelayActivity)
        // The picker cannot be dismissed by back or outside taps, so the cancel text is the only
        // way to close it when confirm has no listener.
        bottomDialog.setCancelable(false)
        bottomDialog.setCanceledOnTouchOutside(false)
        bottomDialog.setContentView(bottomView)
        bottomView.findViewById<TextView>(R.id.select_cancle_tv).setOnClickListener(this)
        if (state == "error" || state == "empty") {
            bottomView.findViewById<TextView>(R.id.select_certain_tv).setTextColor(ContextCompat.getColor(this@ModeSettingDelayActivity, R.color.color_8A8E91))
        } else {
            bottomView.findViewById<TextView>(R.id.select_certain_tv).setTextColor(ContextCompat.getColor(this@ModeSettingDelayActivity, R.color.primary_button_bg_color))
            bottomView.findViewById<TextView>(R.id.select_certain_tv).setOnClickListener(this)
        }
    }

    private fun observeViewModel() {
        // Both observers write the same two TextViews, so the one that emits last decides what is
        // shown.
        viewModel.stayingDelay.observe(this@ModeSettingDelayActivity, {
            findViewById<TextView>(R.id.mode_setting_armed_delay_tv).text = "${it?.enableDelayTime}s"
            findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).text = "${it?.alarmDelayTime}s"

            LoadingDialog.dismiss()
        })

        viewModel.leavingDelay.observe(this@ModeSettingDelayActivity, {
            findViewById<TextView>(R.id.mode_setting_armed_delay_tv).text = "${it?.enableDelayTime}s"
            findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).text = "${it?.alarmDelayTime}s"

            LoadingDialog.dismiss()
        })

        viewModel.toastMessage.observe(this@ModeSettingDelayActivity, {
            ToastUtil2.showToast(this@ModeSettingDelayActivity,it)
            LoadingDialog.dismiss()
        })

        // Closes both the loading dialog and the picker once a save reports back, whatever the
        // result value.
        viewModel.saveResult.observe(this@ModeSettingDelayActivity, {
            LoadingDialog.dismiss()
            bottomDialog.dismiss()
        })
    }

    override fun onClick(v: View?) {
        // Every click is reported to the tracker before dispatch.
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.toolbar_left_iv -> finish()
            R.id.toolbar_right_tv -> {

            }
            // For example, modeType "1" gives delayMode 2 (stay arming) and modeType "2" gives 1
            // (away arming); the alarm row below maps likewise to 4 or 3.
            R.id.mode_setting_disarmed_rl -> {
                if (TextUtils.equals(modeType, "1")) {
                    delayMode = 2
                } else {
                    delayMode = 1
                }
                showPicker(findViewById<TextView>(R.id.mode_setting_armed_delay_tv).text.toString())
            }
            R.id.mode_setting_alarm_rl -> {
                if (TextUtils.equals(modeType, "1")) {
                    delayMode = 4
                } else {
                    delayMode = 3
                }
                showPicker(findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).text.toString())
            }
            R.id.select_cancle_tv -> if (bottomDialog.isShowing) {
                bottomDialog.dismiss()
            }
            R.id.select_certain_tv -> confirmDelaySelection()
        }
    }

    /**
     * Finds the option equal to the displayed text; for "30s" at index 3 the wheel starts at 3,
     * and text that matches nothing (such as before data loads) starts it at index 0. Nothing
     * happens if the picker is already open.
     */
    private fun showPicker(positionStr: String) {
        if (!bottomDialog.isShowing) {
            var position = 0
            for ((index, value) in delayOptions.withIndex()) {
                if (positionStr == value) {
                    position = index
                }
            }
            lpView.setCurrentPosition(position)
            bottomDialog.show()
        }
    }

    private fun confirmDelaySelection() {
        LoadingDialog.show(this@ModeSettingDelayActivity)
        // "15s".split("s")[0] is "15", giving 15; an entry without a number before "s" would throw
        // NumberFormatException.
        val delay = delayOptions[lpView.selectedItem].split("s")[0].toInt()

        // Slots 1 and 3 save mode "2" and slots 2 and 4 save mode "1". The edited value fills the
        // arming argument for slots 1/2 and the alarm argument for 3/4, while the other delay is
        // copied from the cached LiveData, or 0 if it has not loaded.
        when (delayMode) {
            1 -> viewModel.saveDelayTime(familyService.getCurrentHomeId(), "2", delay, viewModel.leavingDelay.value?.alarmDelayTime ?: 0)
            2 -> viewModel.saveDelayTime(familyService.getCurrentHomeId(), "1", delay, viewModel.stayingDelay.value?.alarmDelayTime ?: 0)
            3 -> viewModel.saveDelayTime(familyService.getCurrentHomeId(), "2", viewModel.leavingDelay.value?.enableDelayTime ?: 0, delay)
            4 -> viewModel.saveDelayTime(familyService.getCurrentHomeId(), "1", viewModel.stayingDelay.value?.enableDelayTime ?: 0, delay)
        }
    }


    private fun showArmedChangingDialog() {
        protectionDialog!!.setTitleText(getString(R.string.hs_notice_when_armed_changing_title))
        protectionDialog!!.setCancelText(getString(R.string.ty_cancel))
        protectionDialog!!.setConfirmText(getString(R.string.hs_notice_when_armed_changing_confirm))
        protectionDialog!!.setPrimaryTextColor(Color.BLACK)
        protectionDialog!!.setSecondaryTextColor(Color.GRAY)
        protectionDialog!!.setContent(protectionDialogContent, Gravity.BOTTOM)

        // Confirm opens the app's home page through its own URL scheme; no cancel listener is set
        // here.
        protectionDialog!!.setOnConfirmClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.open(this@ModeSettingDelayActivity, this.getString(R.string.app_scheme) + "://home")
        }
        protectionDialog!!.show()
    }
}
