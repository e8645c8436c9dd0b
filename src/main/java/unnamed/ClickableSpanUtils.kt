/*
 * Turns a string into text whose whole length is one link that runs a callback when tapped.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes a whole text one tappable link in the given colour.
 */
object ClickableSpanUtils {

    @JvmStatic
    fun makeClickable(text: String, color: Int, onClick: () -> Unit): CharSequence =
        SpannableString(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                // Leaving out the super call drops ClickableSpan's default link colour and
                // underline, so only the given colour is drawn.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                }
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
