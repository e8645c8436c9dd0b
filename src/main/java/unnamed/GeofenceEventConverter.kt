package unnamed

import android.content.Context
import com.google.android.gms.location.GeofenceStatusCodes

/**
 * Turns a geofencing error code into text for the user.
 */
object GeofenceEventConverter {

    /**
     * The text is Play services' status-code name, not a translated string.
     */
    @JvmStatic
    fun getErrorString(context: Context, errorCode: Int): String =
        GeofenceStatusCodes.getStatusCodeString(errorCode)
}
