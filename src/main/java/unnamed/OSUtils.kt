package unnamed

import android.os.Build

/**
 * The maker's system the app runs on.
 */
object OSUtils {

    enum class RomType(val prefix: String) { XIAOMI("xiaomi"), OTHER("") }

    @JvmStatic
    fun getRomType() = if (Build.MANUFACTURER.equals("xiaomi", true)) RomType.XIAOMI else RomType.OTHER
}
