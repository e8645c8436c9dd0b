package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Gives a view a rounded background with a thin shadow-coloured edge.
 */
object ShadowUtil {
    @JvmStatic
    fun setShadowDrawable(view: View, bgColor: Int, radius: Int, shadowColor: Int, shadowRadius: Int, offsetX: Int, offsetY: Int) {
        view.background = GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = radius.toFloat()
            // offsetY is the edge's width in pixels, radius the corner radius in pixels.
            setStroke(offsetY, shadowColor)
        }
    }
}
