/*
 * Reads and writes one private SharedPreferences file, named security_preferences, of the running
 * application, looking it up again on every call. The getters return "", 0 or false for a missing
 * key. set picks the typed put from the value's runtime type.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store, one SharedPreferences file of the running application.
 */
object PreferencesUtil {

    private fun prefs(): SharedPreferences =
        MicroContext.getApplication().getSharedPreferences("security_preferences", Context.MODE_PRIVATE)

    /** The stored string, or "" when none is stored. */
    @JvmStatic
    fun getString(key: String): String = prefs().getString(key, null) ?: ""

    /**
     * Returns 0 both when the key is missing and when 0 was stored. A key that set wrote as
     * another type makes this throw ClassCastException.
     */
    @JvmStatic
    fun getInt(key: String): Int = prefs().getInt(key, 0)

    @JvmStatic
    fun getBoolean(key: String): Boolean = prefs().getBoolean(key, false)

    @JvmStatic
    fun set(key: String, value: Any?) {
        val editor = prefs().edit()
        // Anything that is not a Boolean, Int or Long is stored as its toString, so 1.5f becomes
        // "1.5". A null value is passed to putString as null, which removes the key.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value?.toString())
        }
        // apply updates memory at once and writes to disk in the background, so the getters see
        // the new value right away.
        editor.apply()
    }

    @JvmStatic
    fun clear() {
        prefs().edit().clear().apply()
    }
}
