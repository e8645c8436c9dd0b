package unnamed

import java.io.File

/**
 * Reads a debug config file "<name>.json" from the app's files directory; empty when there is none.
 */
object LocalConfigReader {
    @JvmStatic
    fun readConfig(name: String): String {
        val file = File(MicroContext.getApplication().filesDir, "$name.json")
        // Gives an empty string, not null, when the file is absent. An empty file reads the same.
        return if (file.exists()) file.readText() else ""
    }
}
