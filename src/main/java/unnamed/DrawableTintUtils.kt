/*
 * Returns a tinted, mutated wrapper of a drawable, or null for a null drawable.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints a drawable with a colour resource.
 */
object DrawableTintUtils {

    @JvmStatic
    fun tint(drawable: Drawable?, context: Context, colorRes: Int): Drawable? {
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        val wrapped = DrawableCompat.wrap(drawable ?: return null).mutate()
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes))
        return wrapped
    }
}
