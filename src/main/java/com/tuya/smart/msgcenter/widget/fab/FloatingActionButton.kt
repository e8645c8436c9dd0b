package com.tuya.smart.msgcenter.widget.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A round action button of a FloatingActionMenu, with the label shown beside it and its fill colour.
 */
class FloatingActionButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    var labelText: String? = null
        set(value) {
            field = value
            // The label is also the content description, so screen readers speak it.
            contentDescription = value
        }

    var colorNormal: Int = 0
        set(value) {
            field = value
            // One fill colour for every state.
            backgroundTintList = ColorStateList.valueOf(value)
        }
}
