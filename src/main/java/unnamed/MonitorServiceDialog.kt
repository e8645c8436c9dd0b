/*
 * Modal dialog for the monitoring service offer. The one-argument constructor inflates the layout
 * and makes the cancel button dismiss the dialog. The caller supplies the subscribe action through
 * setSubscribeListener, which needs that layout in place.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent

class MonitorServiceDialog : Dialog {
    lateinit var mContext: Context

    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    constructor(context: Context) : this(context, R.style.protection_alert_dialog_style) {
        this.mContext = context
        setContentView()
    }

    private fun setContentView() {
        setContentView(R.layout.protection_dialog_monitor_service)
        // Tapping outside does nothing; only cancel or the caller's listener acts.
        setCanceledOnTouchOutside(false)
        (findViewById<View>(R.id.monitor_service_cancel_tv) as TextView).setOnClickListener { v -> ViewTrackerAgent.onClick(v)
            this.dismiss()}
    }

    fun setSubscribeListener(listener: View.OnClickListener) {
        (findViewById<View>(R.id.monitor_service_subscribe_tv) as TextView)
            .setOnClickListener(listener)
    }
}
