package unnamed

import android.graphics.Color

/**
 * Parses this string as a color, or returns null when it is not a valid color.
 */
fun String.toColorIntOrNull(): Int? = try {
    // Throws on null, empty or badly formed input, such as "#12" or an unknown name; all of these
    // give null.
    Color.parseColor(this)
} catch (e: Exception) {
    null
}
