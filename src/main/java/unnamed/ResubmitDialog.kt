/*
 * Modal dialog asking the user to resubmit monitoring details. The one-argument constructor stores
 * mContext and inflates the layout, with cancel dismissing the dialog. setGoListener sets the
 * action button, and setResubmitReason swaps the title and body text. Both rely on the layout and
 * on mContext, which the two-argument constructor does not set up.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent

class ResubmitDialog : Dialog {
    lateinit var mContext: Context

    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    constructor(context: Context) : this(context, R.style.protection_alert_dialog_style) {
        this.mContext = context
        setContentView()
    }

    private fun setContentView() {
        setContentView(R.layout.protection_dialog_monitor_resubmit)
        setCanceledOnTouchOutside(false)
        (findViewById<View>(R.id.monitor_resubmit_cancel_tv) as TextView).setOnClickListener { v -> ViewTrackerAgent.onClick(v)
            this.dismiss()}
    }

    fun setGoListener(listener: View.OnClickListener) {
        (findViewById<View>(R.id.monitor_resubmit_go_tv) as TextView)
            .setOnClickListener(listener)
    }

    /**
     * Reason 0 selects the address texts and reason 1 the emergency contact texts; any other value
     * leaves the layout's default title and content unchanged.
     */
    fun setResubmitReason(reason: Int) {
        when (reason) {
            0 -> {
                (findViewById<View>(R.id.monitor_resubmit_title_tv) as TextView).text =
                    mContext.resources.getString(R.string.hs_security_resubmit_address)
                (findViewById<View>(R.id.monitor_resubmit_content_tv) as TextView).text =
                    mContext.resources.getString(R.string.hs_security_resubmit_address_tips)
            }

            1 -> {
                (findViewById<View>(R.id.monitor_resubmit_title_tv) as TextView).text =
                    mContext.resources.getString(R.string.hs_security_resubmit_emergency)
                (findViewById<View>(R.id.monitor_resubmit_content_tv) as TextView).text =
                    mContext.resources.getString(R.string.hs_security_resubmit_emergency_tips)
            }
        }
    }

    companion object
}
