/*
 * Shows short toasts from either text or a string resource, and does nothing when the context is
 * null or the text is null or empty.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast.
 */
object ToastUtil2 {
    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, textRes: Int) {
        showToast(context, context?.getString(textRes))
    }
}
