package com.tuya.smart.homearmed.alarm.maintenance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

/**
 * One form field: an entry whose hint is the layout's android:hint; a field that opens a picker
 * takes taps instead of typing.
 */
class MaintenanceItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val contentET: EditText = EditText(context).also {
        // The typed array is recycled once the hint is read; with no attrs, the hint is null.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        it.hint = a.getText(0)
        a.recycle()
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setEtClickListener(listener: (View) -> Unit) {
        // Not focusable, so a tap only runs the listener and no keyboard appears.
        contentET.isFocusable = false
        contentET.setOnClickListener(listener)
    }
}
