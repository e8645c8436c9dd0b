package unnamed

import android.content.Context
import android.text.format.DateFormat

/**
 * Reads the device setting on every call; nothing is cached here.
 */
object TimeFormatUtils {
    /** True when the device shows times on a 12-hour clock. */
    fun is12HourFormat(context: Context): Boolean = !DateFormat.is24HourFormat(context)
}
