/*
 * A dialog with a title, a swappable content area and two text buttons. The layout is set in init,
 * so the setters work right after construction and before show. Cancel dismisses the dialog.
 * Confirm does nothing until setOnConfirmClickListener is called, and even then it does not
 * dismiss unless the listener does.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A notice with a title, a content view and Cancel / Confirm buttons; Cancel closes it.
 */
class ProtectionDialog(context: Context) : Dialog(context, R.style.protection_alert_dialog_style) {

    init {
        setContentView(R.layout.protection_dialog_protection)
        findViewById<TextView>(R.id.protection_dialog_cancel_tv).setOnClickListener { dismiss() }
    }

    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.protection_dialog_title_tv).text = title
    }

    fun setContent(content: View?, gravity: Int) {
        val container = findViewById<FrameLayout>(R.id.protection_dialog_content_fl)
        // Clearing first keeps a single content view, so a second call replaces the first view
        // rather than stacking on top of it.
        container.removeAllViews()
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content is full width, as tall as it
        // needs, and placed by gravity.
        container.addView(content, FrameLayout.LayoutParams(-1, -2, gravity))
    }

    fun setCancelText(text: String) {
        findViewById<TextView>(R.id.protection_dialog_cancel_tv).text = text
    }

    fun setConfirmText(text: String) {
        findViewById<TextView>(R.id.protection_dialog_confirm_tv).text = text
    }

    fun setPrimaryTextColor(color: Int) {
        // Takes a color value, not a color resource id; resolve an id with ContextCompat.getColor
        // first.
        findViewById<TextView>(R.id.protection_dialog_confirm_tv).setTextColor(color)
    }

    fun setSecondaryTextColor(color: Int) {
        findViewById<TextView>(R.id.protection_dialog_cancel_tv).setTextColor(color)
    }

    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.protection_dialog_confirm_tv).setOnClickListener(listener)
    }
}
