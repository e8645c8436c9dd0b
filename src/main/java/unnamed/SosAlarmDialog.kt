/*
 * Shows a top-anchored dialog with three SOS buttons, panic, emergency and fire, each paired with
 * a CircleProgress ring. Pressing a button sets its ring to 3000f and shows it; lifting,
 * cancelling or dragging outside the ring resets it and hides it. When a ring's countdown listener
 * reports finish, the matching alarm type is sent for the current home through the security SDK,
 * with a loading dialog shown while the request runs. Either result resets the rings and closes
 * this dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.ui.listener.ITuyaCountDownListener
import com.tuya.smart.homearmed.ui.widget.CircleProgress
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk

class SosAlarmDialog : Dialog, View.OnTouchListener {

    /**
     * Assigned only by the one-argument constructor, and read by sendSosAlarm for the loading
     * dialog and the error toast. The themed constructor on its own leaves it unset, so reading it
     * then throws.
     */
    lateinit var mContext: Context
    private val securitySdk = TuyaSecurityBaseSdk.getInstance()

    /**
     * Shared by all three buttons. It is set on ACTION_DOWN and cleared on release, on cancel, or
     * on the first move off the ring, so a drag outside resets the ring once rather than on every
     * move event.
     */
    private var touching = false

    /**
     * Applies the theme only; it does not set the content view, reset the rings or bind the
     * buttons.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * setupWindow must run first because it sets the content view. Without it, the findViewById
     * calls in the next two steps would find no views and fail.
     */
    constructor(context: Context) : this(context, R.style.home_armed_alert_dialog_style) {
        this.mContext = context
        setupWindow()
        resetProgress()
        bindSosButtons()
    }

    /**
     * All three buttons send their touches to onTouch, which tells them apart by view id. Each
     * ring gets its own listener, so a ring's finish sends only that ring's alarm type.
     */
    private fun bindSosButtons() {
        findViewById<ImageView>(R.id.protection_sos_panic_iv).setOnTouchListener(this)
        findViewById<ImageView>(R.id.protection_sos_emergency_iv).setOnTouchListener(this)
        findViewById<ImageView>(R.id.protection_sos_fire_iv).setOnTouchListener(this)
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).setITuyaCountDownListener(
            object : ITuyaCountDownListener {
                override fun onFinish() {
                    sendSosAlarm(SosAlarmType.SOS_PANIC)
                }
            }
        )
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).setITuyaCountDownListener(
            object : ITuyaCountDownListener {
                override fun onFinish() {
                    sendSosAlarm(SosAlarmType.SOS_EMERGENCY)
                }
            }
        )
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).setITuyaCountDownListener(
            object : ITuyaCountDownListener {
                override fun onFinish() {
                    sendSosAlarm(SosAlarmType.SOS_FIRE)
                }
            }
        )
    }

    /**
     * Stretches the dialog to full width with content height, pins it to the top with its own
     * animations, and lets a tap outside cancel it.
     */
    private fun setupWindow() {
        setContentView(R.layout.armed_dialog_alarm_sos)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setWindowAnimations(R.style.home_armed_dialog_animations)
        window?.setGravity(Gravity.TOP)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Puts all three rings through resetProgress before any touch arrives.
     */
    private fun resetProgress() {
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).resetProgress()
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).resetProgress()
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).resetProgress()
    }

    // Pressing a button shows its progress ring; releasing it or moving off the ring resets and hides it.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Ids other than the three buttons, and actions other than down, move, up and cancel, make
        // no change. true is still returned, so every event is consumed and the move and up events
        // of the same gesture keep arriving here.
        val id = v?.id
        val action = event?.action
        when (id) {
            R.id.protection_sos_panic_iv -> {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        touching = true
                        // The ring's value is set to 3000f before the ring is shown. The emergency
                        // and fire branches below repeat these steps with their own ring.
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).setValue(3000f)
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).visibility =
                            View.VISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The check compares the raw screen coordinates of the touch with the
                        // ring's screen bounds, not the button's. Moving back inside after leaving
                        // does not bring the ring back; that needs a new ACTION_DOWN.
                        if (!getViewBounds(findViewById<CircleProgress>(R.id.protection_sos_panic_cp))
                                .contains(event!!.rawX, event.rawY)) {
                            if (touching) {
                                touching = false
                                findViewById<CircleProgress>(R.id.protection_sos_panic_cp).resetProgress()
                                findViewById<CircleProgress>(R.id.protection_sos_panic_cp).visibility =
                                    View.INVISIBLE
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Release and cancel reset and hide the ring whether or not the finger had
                        // already left it.
                        touching = false
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).resetProgress()
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).visibility =
                            View.INVISIBLE
                    }
                }
            }
            // Same down, move and release steps as the panic branch, applied to the emergency
            // ring.
            R.id.protection_sos_emergency_iv -> {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        touching = true
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).setValue(3000f)
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).visibility =
                            View.VISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!getViewBounds(findViewById<CircleProgress>(R.id.protection_sos_emergency_cp))
                                .contains(event!!.rawX, event.rawY)) {
                            if (touching) {
                                touching = false
                                findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).resetProgress()
                                findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).visibility =
                                    View.INVISIBLE
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        touching = false
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).resetProgress()
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).visibility =
                            View.INVISIBLE
                    }
                }
            }
            // Same down, move and release steps as the panic branch, applied to the fire ring.
            R.id.protection_sos_fire_iv -> {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        touching = true
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).setValue(3000f)
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).visibility =
                            View.VISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!getViewBounds(findViewById<CircleProgress>(R.id.protection_sos_fire_cp))
                                .contains(event!!.rawX, event.rawY)) {
                            if (touching) {
                                touching = false
                                findViewById<CircleProgress>(R.id.protection_sos_fire_cp).resetProgress()
                                findViewById<CircleProgress>(R.id.protection_sos_fire_cp).visibility =
                                    View.INVISIBLE
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        touching = false
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).resetProgress()
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).visibility =
                            View.INVISIBLE
                    }
                }
            }
        }
        return true
    }

    /**
     * Builds the view's rectangle in screen coordinates from getLocationOnScreen plus the view's
     * size, so it can be compared with MotionEvent rawX and rawY. For example, a 200 by 200 view
     * at screen position (100, 400) gives (100, 400, 300, 600), so a touch at rawX 310 falls
     * outside.
     */
    private fun getViewBounds(view: View): RectF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.width).toFloat(),
            (location[1] + view.height).toFloat()
        )
    }

    /**
     * The loading dialog is shown before the request starts, and the home id comes from
     * FamilyRoleManager.
     */
    private fun sendSosAlarm(alarmType: SosAlarmType) {
        LoadingDialog.show(mContext)
        securitySdk.newArmedInstance(FamilyRoleManager.getHomeId())
            .startSOSAlarmWithHomeId(alarmType, object : ITuyaResultCallback<Boolean> {
                // The Boolean result is not read, so a false result is handled the same as true.
                override fun onSuccess(result: Boolean?) {
                    resetAndDismiss()
                    LoadingDialog.dismiss()
                }

                // On error the rings are still reset and the dialog closed; then the SDK's error
                // message is shown as a toast with mContext.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    resetAndDismiss()
                    LoadingDialog.dismiss()
                    ToastUtil2.showToast(mContext, errorMessage)
                }
            })
    }

    /**
     * Resets the three progress rings and dismisses the dialog.
     */
    fun resetAndDismiss() {
        // Each ring is set to 0f here, whereas the touch handler and the constructor use
        // resetProgress.
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).setValue(0f)
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).setValue(0f)
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).setValue(0f)
        dismiss()
    }
}
