/*
 * Reads the display metrics of the given context's resources each time it is called.
 */
package unnamed

import android.content.Context

/**
 * The screen's size in pixels.
 */
object ScreenUtils {
    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
