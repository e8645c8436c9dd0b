package unnamed

import android.view.View

/**
 * Shows or hides a view.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        // GONE rather than INVISIBLE: the view also gives up its layout space.
        view?.visibility = View.GONE
    }
}
