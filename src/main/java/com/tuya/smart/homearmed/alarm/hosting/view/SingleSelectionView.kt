/*
 * Rebuilds its single vertical column of text rows on each setData call, highlights rows equal to
 * current, and reports a tapped row's position.
 */
package com.tuya.smart.homearmed.alarm.hosting.view

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A list of choices, the current one highlighted; a tap hands back the chosen index.
 */
class SingleSelectionView(context: Context) : ScrollView(context) {

    fun setData(items: List<String>, current: String?, onSelected: (Int) -> Unit) {
        // Old rows are removed first, because a ScrollView can hold only one direct child.
        removeAllViews()
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            items.forEachIndexed { index, item ->
                addView(TextView(context).apply {
                    text = item
                    setPadding(48, 32, 48, 32)
                    // Rows are matched by text, so every row equal to current is highlighted and a
                    // null current highlights none.
                    if (item == current) setTextColor(Color.parseColor("#566FF2"))
                    setOnClickListener { onSelected(index) }
                })
            }
        })
    }
}
