/*
 * Both methods show a toast through ToastUtil2 and do nothing when the message is null.
 */
package unnamed

import android.content.Context

object ToastHelper {
    fun showToast(context: Context, message: String?) {
        message?.let { ToastUtil2.showToast(context, it) }
    }
    
    fun showMessage(context: Context, message: String?) {
        message?.let { ToastUtil2.showToast(context, it) }
    }
}
