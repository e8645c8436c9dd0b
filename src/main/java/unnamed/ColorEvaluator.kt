package unnamed

import androidx.core.graphics.ColorUtils

/**
 * Blends two ARGB colours; fraction 0 gives the start colour, 1 the end colour.
 */
class ColorEvaluator {
    /**
     * For example, fraction 0.5 puts each channel halfway between the two colours.
     */
    fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int = ColorUtils.blendARGB(startValue, endValue, fraction)
}
