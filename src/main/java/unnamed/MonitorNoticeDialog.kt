/*
 * Modal notice dialog that collects a typed signature and links to the service agreement page. The
 * one-argument constructor stores mContext and inflates the layout. The agreement link,
 * setSubmitListener and getSignText all depend on both steps, and the two-argument constructor
 * does neither.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent

class MonitorNoticeDialog : Dialog {
    lateinit var mContext: Context

    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    constructor(context: Context) : this(context, R.style.protection_alert_dialog_style) {
        this.mContext = context
        setContentView()
    }

    private fun setContentView() {
        setContentView(R.layout.protection_dialog_monitor_notice)
        // Touches outside the dialog do not close it; it closes only through the close icon or the
        // caller.
        setCanceledOnTouchOutside(false)
        (findViewById<View>(R.id.monitor_agreement_service_tv) as TextView).paint.flags =
            Paint.UNDERLINE_TEXT_FLAG
        (findViewById<View>(R.id.monitor_dialog_close_iv) as ImageView).setOnClickListener { v ->  ViewTrackerAgent.onClick(v)
            this.dismiss()}
        (findViewById<View>(R.id.monitor_agreement_service_tv) as TextView).setOnClickListener {  v ->
            ViewTrackerAgent.onClick(v)
            // The agreement route receives the localized title and an empty needTaken value.
            val bundle = Bundle()
            bundle.putString("Title", mContext.resources.getString(R.string.service_agreement))
            bundle.putString("needTaken", "")
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "securityServiceAgreement", bundle))
        }
    }

    fun setSubmitListener(listener: View.OnClickListener) {
        (findViewById<View>(R.id.monitor_notice_submit_tv) as TextView)
            .setOnClickListener(listener)
    }

    fun getSignText(): String {
        // The text is trimmed at both ends, so a signature made only of spaces comes back empty.
        return (findViewById<View>(R.id.monitor_notice_sign_et) as EditText).editableText
            .toString().trim()
    }
}
