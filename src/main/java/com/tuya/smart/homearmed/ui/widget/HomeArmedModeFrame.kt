/*
 * Shows three armed-mode buttons (disarmed, stay, away) with their countdown rings (the *Cp
 * views), alarm views (the *AlarmRp views) and a tappable tip line, and keeps them in step with a
 * mode string supplied from outside. Callers push state through setMode or applyModeWithDelay,
 * while resetModeViews, showGatewayWarning and showEnabledState switch between a greyed, disabled
 * look and an active one. setMode parses the mode string into currentMode, which the button
 * handlers read to drop taps on the mode already shown. resetProgress and closeAnim clear ring and
 * alarm state left from the previous mode before the new one is drawn.
 */
package com.tuya.smart.homearmed.ui.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent

import kotlinx.android.synthetic.main.armed_layout_armed_frame.view.*

import unnamed.AdminGuard
import unnamed.PreferencesUtil
import unnamed.R

class HomeArmedModeFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs,defStyleAttr){

    private lateinit var contentView: View
    /**
     * Stays -1 until the first setMode call, so no tap is skipped before then. After that it holds
     * the parsed mode, even a value setMode has no branch for.
     */
    private var currentMode = -1
    /**
     * Stays null until setArmedOnClickListener, which is also the only place the button click
     * handlers are installed.
     */
    private var armedOnClickListener: ITuyaArmedOnClickListener? = null

    init{
        // Inflation must come first, because the synthetic view properties used by the init calls
        // below resolve to children of this layout.
        contentView = View.inflate(context, R.layout.armed_layout_armed_frame,this)
        initAnimView()
        initGatewayTips()
        // Leaves both countdown rings invisible until a mode is set. The white images stay visible
        // from initGatewayTips until a reset.
        cancelCircleAnimView()
    }

    fun setArmedOnClickListener(listener: ITuyaArmedOnClickListener) {
        armedOnClickListener = listener

        // Each handler reports the tap to ViewTrackerAgent before the guard, so taps on the active
        // mode are still tracked but not forwarded. Mode 0 is disarmed, 1 is stay and 2 is away,
        // matching the ARM_* constants.
        homeArmedDisarmedIv.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (currentMode == 0) return@setOnClickListener
            armedOnClickListener?.onDisarmClick()
        }

        homeArmedAwayIv.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (currentMode == 2) return@setOnClickListener
            armedOnClickListener?.onAwayClick()
        }

        homeArmedStayIv.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (currentMode == 1) return@setOnClickListener
            armedOnClickListener?.onStayClick()
        }

    }

    private fun initAnimView() {
        // Both alarm views get the same radii, 70 to 180, and the alarm color. They only start
        // animating in the alarm methods.
        homeArmedStayAlarmRp.setInitialRadius(70f)
        homeArmedStayAlarmRp.setMaxRadius(180f)
        homeArmedStayAlarmRp.setColor(ContextCompat.getColor(context, R.color.color_alarm))
        homeArmedAwayAlarmRp.setInitialRadius(70f)
        homeArmedAwayAlarmRp.setMaxRadius(180f)
        homeArmedAwayAlarmRp.setColor(ContextCompat.getColor(context, R.color.color_alarm))
    }

    private fun initGatewayTips() {
        val spannableStringBuilder = SpannableStringBuilder()
        // The prefix ends with a full-width comma, so the span range below starts right after it
        // and covers only the suffix text.
        val prefix = "${context.resources.getString(R.string.hs_no_gateway_pre_tips)}，"
        val suffix = context.resources.getString(R.string.hs_add_gateway_tips)
        spannableStringBuilder.append(prefix).append(suffix)

        // Tapping the suffix calls AdminGuard.runIfAdmin with this view's context. The color and
        // underline spans below use the same range.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
                   override fun onClick(widget: View) {
                       AdminGuard.runIfAdmin(context)
                   }
               }, prefix.length, prefix.length + suffix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 局部设置颜色
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_0074D3)),
            prefix.length, prefix.length+suffix.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 局部设置样式
        spannableStringBuilder.setSpan(UnderlineSpan(), prefix.length, prefix.length+suffix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod, the ClickableSpan would get no taps on this TextView.
        homeArmedGatewayDescTv.movementMethod = LinkMovementMethod.getInstance()
        homeArmedGatewayDescTv.text = spannableStringBuilder

        homeArmedAwayWhiteIv.visibility = View.VISIBLE
        homeArmedDisarmedWhiteIv.visibility = View.VISIBLE
        homeArmedStayWhiteIv.visibility = View.VISIBLE
    }


    /**
     * 离家 在家 撤防 img 重置
     */
    fun resetModeViews() {
        homeArmedDisarmedIv.setImageResource(R.drawable.protection_ic_disarmed_normal)
        homeArmedAwayIv.setImageResource(R.drawable.protection_ic_leave_normal)
        homeArmedStayIv.setImageResource(R.drawable.protection_ic_stay_normal)

        // ARM_STAY clears the away ring and ARM_AWAY clears the stay ring, so both rings are
        // cleared here.
        resetProgress(ARM_STAY)
        resetProgress(ARM_AWAY)
        closeAnim()
        // Leaves all three buttons disabled, so showEnabledState or showGatewayWarning must follow
        // to show an active or warning state.
        setModeEnabled(false)

        // INVISIBLE rather than GONE keeps the tip's space in the layout, so nothing shifts when
        // it reappears.
        homeArmedGatewayDescTv.visibility = View.INVISIBLE

        // 文字颜色
        homeArmedStayTv.setTextColor(ContextCompat.getColor(context, R.color.color_8E9091))
        homeArmedAwayTv.setTextColor(ContextCompat.getColor(context, R.color.color_8E9091))
        homeArmedDisarmedTv.setTextColor(ContextCompat.getColor(context, R.color.color_8E9091))

        // 白色 img
        setWhiteImageVisible(false)

    }


    /**
     * 离家 在家 撤防 白色 img
     */
    private fun setWhiteImageVisible(isModeEnabled: Boolean) {
        // True only in the gateway warning state; the reset and enabled states pass false.
        if (isModeEnabled) {
            homeArmedAwayWhiteIv.visibility = View.VISIBLE
            homeArmedDisarmedWhiteIv.visibility = View.VISIBLE
            homeArmedStayWhiteIv.visibility = View.VISIBLE
        } else {
            homeArmedAwayWhiteIv.visibility = View.GONE
            homeArmedDisarmedWhiteIv.visibility = View.GONE
            homeArmedStayWhiteIv.visibility = View.GONE
        }
    }

    /**
     * true:当前按钮可点击，
     * false: 当前按钮不可点击
     */
    fun setModeEnabled(isModeEnabled: Boolean) {
        // Disabled ImageViews get no click callbacks, so this also blocks the listener calls
        // installed in setArmedOnClickListener.
        homeArmedDisarmedIv.isEnabled = isModeEnabled
        homeArmedAwayIv.isEnabled = isModeEnabled
        homeArmedStayIv.isEnabled = isModeEnabled
    }

    /**
     * 显示具体模式
     */
    fun setMode(mode: String, time:Int) {
        // toInt throws NumberFormatException on a non-numeric string. A numeric value other than
        // 0, 1 or 2 is stored but matches no branch, so only closeAnim runs.
        currentMode = mode.toInt()
        when (mode){
            "0" -> showDisarmedMode()
            "1" -> {
                showStaySelected()
                // startStayingCountdown passes "1" to resetProgress, which clears the away ring.
                // The away branch mirrors this and clears the stay ring.
                startStayingCountdown(mode,time)
            }
            "2" -> {
                showLeaveSelected()
                startLeavingCountdown(mode,time)
            }
        }
        // Stops any alarm animation started through applyModeWithDelay, so a later setMode call
        // ends the alarm.
        closeAnim()
    }


    /**
     * @param mode 传 预设防指令 模式。
     * @param time 延时时间。
     */
    fun applyModeWithDelay(mode: String, time:Int) {
        // A positive delay takes the alarm path, which touches only the ring, alarm view and image
        // of mode 1 or 2. Any other mode with a positive delay changes nothing. A zero or negative
        // delay goes to setMode.
        if (time > 0) {
            startAlarmForMode(mode, time)
        } else {
            setMode(mode,time)
            closeAnim()
        }
    }


    private fun startAlarmForMode(mode: String, time: Int) {
        when (mode) {
            "1" -> startStayingAlarm(time)
            "2" -> startLeavingAlarm(time)
        }
    }


    /**
     * 显示未添加网关提示
     */
    fun showGatewayWarning() {
        // Resets first, so the buttons stay disabled while the tip and the white images are shown.
        resetModeViews()

        homeArmedGatewayDescTv.visibility = View.VISIBLE

        setWhiteImageVisible(true)
    }

    /**
     * 防护模式 可点击
     */
    fun showEnabledState() {
        // Reverses the greyed look of resetModeViews but leaves the images and rings unchanged.
        setModeEnabled(true)

        // 文字颜色
        homeArmedStayTv.setTextColor(ContextCompat.getColor(context, R.color.color_22242C))
        homeArmedAwayTv.setTextColor(ContextCompat.getColor(context, R.color.color_22242C))
        homeArmedDisarmedTv.setTextColor(ContextCompat.getColor(context, R.color.color_22242C))

        // 网关提示 隐藏
        homeArmedGatewayDescTv.visibility = View.INVISIBLE

        // 白色 img gone
        setWhiteImageVisible(false)
    }

    fun reset() {
        resetModeViews()
      }

    /**
     * 离家倒计时
     */
    fun startLeavingCountdown(mode: String, time: Int) {
        resetProgress(mode)
        var currentTime = time

        var delayTime = PreferencesUtil.getInt(DELAY_LEAVING_NORMAL)
        // The ring's maximum is the stored delay, unless time is positive and the stored value is
        // 0 or smaller than time; then time itself becomes the maximum. Example: stored 30 and
        // time 20 give max 30 and percent 20/30 ≈ 0.67. Stored 10 and time 20 give max 20 and
        // percent 1.0.
        if (currentTime > 0 && (delayTime == 0 || currentTime > delayTime)) {
            delayTime = currentTime
        }

        // Multiplying by 1000L makes the product a Long, so large times do not overflow Int.
        homeArmedAwayCp.setAnimTime(currentTime * 1000L)
        homeArmedAwayCp.setMaxValue(delayTime.toFloat())
        homeArmedAwayCp.setPercent(currentTime/delayTime.toFloat())
        homeArmedAwayCp.setValue(currentTime.toFloat())
        homeArmedAwayCp.setArcColor(ContextCompat.getColor(homeArmedAwayCp.context, R.color.color_away))
        // With time 0, the ring is stopped, zeroed and hidden, whatever percent was set above.
        if (currentTime == 0) {
            homeArmedAwayCp.stopAnim()
            homeArmedAwayCp.setValue(0f)
            homeArmedAwayCp.visibility = View.INVISIBLE
        } else {
            homeArmedAwayCp.visibility = View.VISIBLE
        }

    }

    /**
     * 离家报警
     */
    private fun startLeavingAlarm(time: Int) {
        // Uses the same max and percent rules as startLeavingCountdown, but reads
        // DELAY_LEAVING_ALARM and uses the alarm color. The stay ring is cleared here.
        resetProgress(ARM_AWAY)

        var currentTime = time
        var delayTime = PreferencesUtil.getInt(DELAY_LEAVING_ALARM)
        if (currentTime > 0 && (delayTime == 0 || currentTime > delayTime)) {
            delayTime = currentTime
        }

        homeArmedAwayCp.setAnimTime(currentTime * 1000L)
        homeArmedAwayCp.setMaxValue(delayTime.toFloat())
        homeArmedAwayCp.setPercent(currentTime/delayTime.toFloat())
        homeArmedAwayCp.setValue(currentTime.toFloat())
        homeArmedAwayCp.setArcColor(ContextCompat.getColor(homeArmedAwayCp.context, R.color.color_alarm))
        if (currentTime == 0) {
            homeArmedAwayCp.stopAnim()
            homeArmedAwayCp.setValue(0f)
            homeArmedAwayCp.visibility = View.INVISIBLE
        } else {
            homeArmedAwayCp.visibility = View.VISIBLE
        }

        // The red image and the running alarm view stay until setMode, resetModeViews or
        // showDisarmedMode replace the image or stop the animation.
        homeArmedAwayIv.setImageResource(R.drawable.protection_ic_red_alarm)
        homeArmedAwayAlarmRp.start()

    }

    /**
     * 在家倒计时
     */
    private fun startStayingCountdown(mode: String, time: Int) {
        // Mirrors startLeavingCountdown for the stay ring, reading DELAY_STAYING_NORMAL and using
        // the stay color.
        resetProgress(mode)

        var currentTime = time
        var delayTime = PreferencesUtil.getInt(DELAY_STAYING_NORMAL)
        if (currentTime > 0 && (delayTime == 0 || currentTime > delayTime)) {
            delayTime = currentTime
        }

        homeArmedStayCp.setAnimTime(currentTime * 1000L)
        homeArmedStayCp.setMaxValue(delayTime.toFloat())
        homeArmedStayCp.setPercent(currentTime/delayTime.toFloat())
        homeArmedStayCp.setValue(currentTime.toFloat())
        homeArmedStayCp.setArcColor(ContextCompat.getColor(homeArmedStayCp.context, R.color.color_stay))
        if (currentTime == 0) {
            homeArmedStayCp.stopAnim()
            homeArmedStayCp.setValue(0f)
            homeArmedStayCp.visibility = View.INVISIBLE
        } else {
            homeArmedStayCp.visibility = View.VISIBLE
        }
    }

    /**
     * 在家报警
     */
    private fun startStayingAlarm(time: Int) {
        // Mirrors startLeavingAlarm for the stay ring, reading DELAY_STAYING_ALARM.
        resetProgress(ARM_STAY)

        var currentTime = time
        var delayTime = PreferencesUtil.getInt(DELAY_STAYING_ALARM)
        if (currentTime > 0 && (delayTime == 0 || currentTime > delayTime)) {
            delayTime = currentTime
        }

        homeArmedStayCp.setAnimTime(currentTime * 1000L)
        homeArmedStayCp.setMaxValue(delayTime.toFloat())
        homeArmedStayCp.setPercent(currentTime/delayTime.toFloat())
        homeArmedStayCp.setValue(currentTime.toFloat())
        homeArmedStayCp.setArcColor(ContextCompat.getColor(homeArmedStayCp.context, R.color.color_alarm))
        if (currentTime == 0) {
            homeArmedStayCp.stopAnim()
            homeArmedStayCp.setValue(0f)
            homeArmedStayCp.visibility = View.INVISIBLE
        } else {
            homeArmedStayCp.visibility = View.VISIBLE
        }

        homeArmedStayIv.setImageResource(R.drawable.protection_ic_red_alarm)
        homeArmedStayAlarmRp.start()
    }

    /**
     *撤防
     */
    private fun showDisarmedMode() {
        // Clears both rings, since the disarmed mode shows no countdown.
        resetProgress(ARM_DISARMED)

        homeArmedDisarmedIv.setImageResource(R.drawable.protection_ic_disarmed_selected)
        homeArmedAwayIv.setImageResource(R.drawable.protection_ic_leave_normal)
        homeArmedStayIv.setImageResource(R.drawable.protection_ic_stay_normal)
        closeAnim()
    }

    /**
     * 在家
     */
    private fun showStaySelected() {
        // Only swaps images; setMode handles the ring and alarm state around this call.
        homeArmedDisarmedIv.setImageResource(R.drawable.protection_ic_disarmed_normal)
        homeArmedAwayIv.setImageResource(R.drawable.protection_ic_leave_normal)
        homeArmedStayIv.setImageResource(R.drawable.protection_ic_stay_selected)
    }

    /**
     * 离家
     */
    private fun showLeaveSelected() {
        homeArmedDisarmedIv.setImageResource(R.drawable.protection_ic_disarmed_normal)
        homeArmedAwayIv.setImageResource(R.drawable.protection_ic_leave_selected)
        homeArmedStayIv.setImageResource(R.drawable.protection_ic_stay_normal)
    }

    /**
     * 关闭报警动画
     */
    private fun closeAnim() {
        homeArmedStayAlarmRp.stop()
        homeArmedAwayAlarmRp.stop()
    }

    /**
     * 关闭倒计时动画
     */
    private  fun cancelCircleAnimView() {
        homeArmedStayCp.visibility = View.INVISIBLE
        homeArmedAwayCp.visibility = View.INVISIBLE

    }

    /**
     * 恢复 倒计时 初始化时间0
     * 在家/离家 模式重置另一模式的倒计时，撤防 重置全部
     */
    private fun resetProgress(mode: String) {
        // Strings other than the three ARM_* values change nothing.
        when (mode) {
            ARM_STAY -> {
                homeArmedAwayCp.setPercent(0.0f)
                homeArmedAwayCp.stopAnim()
                homeArmedAwayCp.visibility = View.INVISIBLE
            }

            ARM_AWAY -> {
                homeArmedStayCp.setPercent(0.0f)
                homeArmedStayCp.stopAnim()
                homeArmedStayCp.visibility = View.INVISIBLE
            }

            ARM_DISARMED -> {
                homeArmedStayCp.setPercent(0.0f)
                homeArmedStayCp.stopAnim()
                homeArmedStayCp.visibility = View.INVISIBLE

                homeArmedAwayCp.setPercent(0.0f)
                homeArmedAwayCp.stopAnim()
                homeArmedAwayCp.visibility = View.INVISIBLE
            }
        }

    }


    /**
     * Callbacks fire only for taps on a mode other than currentMode, and only while the buttons
     * are enabled.
     */
    interface ITuyaArmedOnClickListener {
        /**
         * 离家
         */
        fun onAwayClick()

        /**
         * 在家
         */
        fun onStayClick()

        /**
         * 撤防
         */
        fun onDisarmClick()
    }

    companion object {
        /**
         * These are the mode strings compared in setMode and resetProgress, and they match the
         * values parsed into currentMode.
         */
        private const val ARM_DISARMED = "0"
        private const val ARM_STAY = "1"
        private const val ARM_AWAY = "2"

        /**
         * These are the keys read through PreferencesUtil.getInt for each ring's maximum, one for
         * each mode and for the countdown and alarm cases.
         */
        private const val DELAY_LEAVING_NORMAL = "DELAY_LEAVING_NORMAL"
        private const val DELAY_LEAVING_ALARM = "DELAY_LEAVING_ALARM"
        private const val DELAY_STAYING_NORMAL = "DELAY_STAYING_NORMAL"
        private const val DELAY_STAYING_ALARM = "DELAY_STAYING_ALARM"
    }
}
