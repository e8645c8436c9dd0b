/*
 * Single-line, centered text view that scrolls its text as a marquee with no repeat limit.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView(context: Context) : AppCompatTextView(context) {
    init {
        setupMarquee()
    }

    private fun setupMarquee() {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        gravity = Gravity.CENTER
        marqueeRepeatLimit = -1
        setSingleLine(true)
    }

    /**
     * Reporting focus always lets the marquee run even when the view does not hold real focus.
     */
    override fun isFocused(): Boolean {
        return true
    }
}
