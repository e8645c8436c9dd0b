package unnamed

import android.view.View
import android.view.Window

object WindowUtils {
    /** Dark status bar icons when light is true, light ones otherwise. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        // Reads the current flags so that only the light status bar bit changes.
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
