package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app may show notifications, and the system pages that let the user allow them.
 */
object NotificationHelper {

    /**
     * Covers only the app-wide switch, not single channels.
     */
    @JvmStatic
    fun isNotificationEnabled(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun openNotificationSettings(context: Context, channelId: String?) {
        // This action needs API 26. The intent has no NEW_TASK flag, so the context should be an
        // Activity.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        context.startActivity(intent)
    }

    /** The app's own settings page, where that system keeps the notification switch. */
    @JvmStatic
    fun openXiaomiSettings(context: Context) {
        // The "package:" uri picks this app's own details page.
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
    }
}
