package unnamed

import android.app.ProgressDialog
import android.content.Context

/**
 * The one loading dialog on screen: shown over a screen while it waits for the cloud.
 */
object LoadingDialog {
    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun show(context: Context?) {
        // At most one dialog: a call while one is showing does nothing, and a null context is
        // ignored.
        if (context == null || dialog?.isShowing == true) return
        dialog = ProgressDialog(context).apply {
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        // Cleared even when not showing, so the next show builds a fresh dialog for its own
        // context.
        dialog = null
    }

    @JvmStatic
    fun isShowing() = dialog?.isShowing == true
}
