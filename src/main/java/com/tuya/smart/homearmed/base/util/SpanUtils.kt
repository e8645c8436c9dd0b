package com.tuya.smart.homearmed.base.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import unnamed.MicroContext

/**
 * Builds a styled text piece by piece: an image, plain text, then spans over all of it.
 */
class SpanUtils {

    private val builder = SpannableStringBuilder()

    /** Appends the drawable as an image; align is an ImageSpan alignment (2 centres it). */
    fun appendImage(resId: Int, align: Int): SpanUtils {
        val start = builder.length
        // One space carries the image, because an ImageSpan must cover at least one character.
        builder.append(" ")
        builder.setSpan(ImageSpan(MicroContext.getApplication(), resId, align), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun append(text: CharSequence): SpanUtils {
        builder.append(text)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        // The span covers only what has been appended so far. Exclusive bounds keep later text
        // outside it.
        builder.setSpan(span, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        // As with the click span, text appended after this call is left uncoloured.
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Returns the live builder, not a copy, so later calls also change text already handed out.
     */
    fun create(): CharSequence = builder
}
