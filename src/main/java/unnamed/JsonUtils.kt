package unnamed

import java.io.File

/**
 * Reads a JSON file as text.
 */
object JsonUtils {
    /** The file's text, or null when there is no such file. */
    @JvmStatic
    fun readString(path: String): String? = File(path).takeIf { it.exists() }?.readText()
}
