package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat

/**
 * Builds a tab icon that shows the selected drawable while the tab is selected.
 */
object TabDrawableUtils {
    @JvmStatic
    fun createStateDrawable(context: Context, normalId: Int, selectedId: Int): Drawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(context, selectedId))
        // The empty state set matches every state. StateListDrawable uses the first match, so this
        // must come after the selected state.
        drawable.addState(intArrayOf(), ContextCompat.getDrawable(context, normalId))
        return drawable
    }
}
