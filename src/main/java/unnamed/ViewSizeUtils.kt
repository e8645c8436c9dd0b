package unnamed

import android.content.Context
import android.util.TypedValue
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Sizes for custom views: dp to pixels, and a measured size that falls back to a default.
 */
object ViewSizeUtils {

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (context ?: MicroContext.getApplication()).resources.displayMetrics).toInt()

    /** An exact spec keeps its size; otherwise the default, capped by an at-most spec. */
    @JvmStatic
    fun measureSize(measureSpec: Int, defaultSize: Int): Int {
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (View.MeasureSpec.getMode(measureSpec)) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> minOf(defaultSize, size)
            else -> defaultSize
        }
    }

    /** Grows the view's touch area by dp on each side, through a touch delegate on its parent. */
    @JvmStatic
    fun expandTouchArea(view: View, dp: Float) {
        val parent = view.parent as? View ?: return
        // Posted so the hit rect is read after layout; before layout the rect is all zeros.
        parent.post {
            val extra = dpToPx(view.context, dp)
            val rect = Rect()
            view.getHitRect(rect)
            rect.inset(-extra, -extra)
            // A parent holds only one delegate, so a call on a sibling view replaces this one.
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
