package unnamed

import android.content.Context

/**
 * Converts density-independent pixels to pixels.
 */
object DensityUtils {
    /**
     * Adding 0.5 rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
