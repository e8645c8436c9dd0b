/*
 * Builds tab-bar item views from one shared factory instance. Each TabItemUi adds an icon and then
 * a title to a centred vertical LinearLayout, so the icon sits above the title. Callers set the
 * title, its colours and the icon, then place the view from getContentView in the bar.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Makes the view of a tab in the home screen's tab bar: an icon above a title.
 */
class TabItemUiFactory private constructor() {

    fun createTabItemUi(context: Context) = TabItemUi(context)

    class TabItemUi(context: Context) {
        private val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        private val icon = ImageView(context).also { layout.addView(it) }
        private val title = TextView(context).also { layout.addView(it) }

        fun setTitle(text: String) {
            title.text = text
        }

        fun setTitleColors(normal: Int, selected: Int) {
            // ColorStateList uses the first state set that matches, and the empty set matches
            // anything. The selected entry must therefore come first, or the selected colour is
            // never shown.
            title.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selected, normal)))
        }

        fun setIconDrawable(drawable: Drawable) {
            icon.setImageDrawable(drawable)
        }

        fun getContentView(): View = layout
    }

    companion object {
        private val INSTANCE = TabItemUiFactory()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
