package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Whether the alarm page may be put over the screen: from Android M on this needs the
 * draw-over-other-apps permission.
 */
object AlarmPermissionChecker {

    /**
     * canDrawOverlays exists only from API 23, so older versions always return true.
     */
    @JvmStatic
    fun shouldShowAlarm(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
