/*
 * Posts a text as a notification on the "geofence" channel. The channel is created on every call
 * before notify, because a channel must exist before a notification can use it.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Shows geofencing messages as a notification.
 */
object GeofenceNotifier {

    private const val CHANNEL_ID = "geofence"

    @JvmStatic
    fun show(context: Context, text: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT))
        // The id is fixed (the hash of the channel id), so each new message replaces the previous
        // notification instead of adding another.
        manager.notify(CHANNEL_ID.hashCode(), NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentText(text)
            .build())
    }
}
