/*
 * Shows a passcode entry screen whose required length comes from the "length" intent extra, and
 * limits input to that length. Save is allowed only at exactly that length. On save it passes the
 * text to SecurityPasswordViewModel.savePassword and observes the returned LiveData, finishing
 * with RESULT_OK on success or showing a toast on error. On open it focuses the field and raises
 * the soft keyboard, first waiting for window focus if the window does not have it yet.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.password

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import unnamed.BaseActivity
import unnamed.R
import unnamed.getViewModel

class SecurityPasswordActivity : BaseActivity() {

    /**
     * getValue runs on every read of viewModel, so getViewModel is called each time rather than
     * its result being kept in this property.
     */
    private val viewModel by object : ReadOnlyProperty<SecurityPasswordActivity, SecurityPasswordViewModel> {
        override fun getValue(thisRef: SecurityPasswordActivity, property: KProperty<*>): SecurityPasswordViewModel {
            return getViewModel(thisRef, SecurityPasswordViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_alarm_activity_security_password)
        // Sets the default result, so leaving by back or the toolbar reports cancellation; only a
        // successful save replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        findViewById<ActivityToolBar>(R.id.armed_toolbar).setCenterTitle(getString(R.string.hs_security_security_passCode))
        findViewById<ActivityToolBar>(R.id.armed_toolbar).setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }

        findViewById<Button>(R.id.btn_save).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Each click starts a new save request and observes its LiveData, bound to this
            // activity's lifecycle.
            viewModel.savePassword(findViewById<EditText>(R.id.et_password).text.toString())
                    .observe(this, Observer { result ->
                        result.executeResponse(onSuccess = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }, onError = { code, message ->
                            showToast(message)
                        })
                    })
        }

        // A missing or non-numeric extra falls back to 0; for example "6" gives 6, but "abc" gives
        // 0.
        val passwordLength = intent?.getStringExtra("length")?.toIntOrNull() ?: 0

        // Appends to the field's existing filters rather than replacing them; with a length of 0,
        // no text can be typed.
        findViewById<EditText>(R.id.et_password).filters += InputFilter.LengthFilter(passwordLength)
        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Save is enabled only when the text has exactly the required length, for example
                // 6 characters for length 6; at length 0 it stays disabled.
                findViewById<Button>(R.id.btn_save).isEnabled = passwordLength > 0 && s?.length == passwordLength
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Fills the required length into the rule text shown as the tip.
        findViewById<TextView>(R.id.tv_tip).text = String.format(getString(R.string.hs_passcode_rule), passwordLength)

        showKeyboardWhenFocused(findViewById(R.id.et_password))
    }

    /**
     * 主动弹出键盘
     */
    private fun showKeyboardWhenFocused(view: View) {
        view.requestFocus()
        if (view.hasWindowFocus()) {//页面一进来就弹出的话，view.hasWindowFocus()为false，这个逻辑主要为了解决这种情况
            showKeyboardNow(view)
        } else {
            val listener = WindowFocusListener(view)
            view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        }
    }

    /**
     * Does nothing if focus has moved away; posting defers the keyboard request until the view's
     * message queue runs it.
     */
    private fun showKeyboardNow(view: View) {
        if (view.isFocused) {
            view.post(ShowKeyboardRunnable(view));
        }
    }

    private class ShowKeyboardRunnable(val view: View) : Runnable {
        override fun run() {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }


    /**
     * Registered only when the window lacks focus; it unregisters itself on the first focus gain,
     * so the keyboard is requested once.
     */
    private inner class WindowFocusListener(val view: View) : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                showKeyboardNow(view)
                view.viewTreeObserver.removeOnWindowFocusChangeListener(this);
            }
        }
    }

    override fun getPageName(): String {
        return "SecurityPasswordActivity"
    }

    companion object
}
