/*
 * Lays out its inflated children vertically and appends its own menu button after them. A tap on
 * that button toggles isOpened and shows or hides every other child. When closing on outside touch
 * is enabled, a touch that reaches the open menu's own onTouchEvent closes it and consumes the
 * event.
 */
package com.tuya.smart.msgcenter.widget.fab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

/**
 * A menu button that opens its FloatingActionButtons above it; a tap outside them may close it.
 */
class FloatingActionMenu(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val menuButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_input_add) }
    private var closedOnTouchOutside = false

    var isOpened = false
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after inflation, so the menu button comes last, beneath the action buttons.
        addView(menuButton)
        menuButton.setOnClickListener { if (isOpened) close(true) else open(true) }
        // Starts closed, with all inflated buttons gone.
        showButtons(false)
    }

    fun open(animate: Boolean) {
        isOpened = true
        showButtons(true)
    }

    fun close(animate: Boolean) {
        isOpened = false
        showButtons(false)
    }

    fun setClosedOnTouchOutside(close: Boolean) {
        closedOnTouchOutside = close
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only when the flag is on and the menu is open. Otherwise normal LinearLayout handling
        // applies.
        if (closedOnTouchOutside && isOpened) {
            close(true)
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun showButtons(show: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Skips the menu button so it stays visible in both states.
            if (child != menuButton) child.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
