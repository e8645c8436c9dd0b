package unnamed

import android.app.Activity
import android.view.View

/**
 * Colours the status bar; translucent lays the page under it, darkText picks dark icons.
 */
object StatusBarUtils {
    @JvmStatic
    fun setStatusBar(activity: Activity, color: Int, translucent: Boolean, darkText: Boolean) {
        activity.window.statusBarColor = color
        if (translucent) {
            // Assigning replaces any flags the page had set before.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (darkText) {
            // ORs onto the current flags so the layout flags above survive; dark icons need API 23
            // or later.
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
