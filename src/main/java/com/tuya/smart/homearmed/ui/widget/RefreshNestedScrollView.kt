/*
 * Scroll view that keeps touch gestures from its parent while scrolled down, and lets the parent
 * intercept moves once the content is at the top.
 */
package com.tuya.smart.homearmed.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

class RefreshNestedScrollView : NestedScrollView {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean { // 禁止父布局拦截触摸事件
        // Runs on every event before onTouchEvent, so a release made there for a move at the top
        // lasts only until the next event is dispatched.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean { // 滑动到顶部时，允许父布局拦截触摸事件
        if (event?.action == MotionEvent.ACTION_MOVE) {
            // scrollY of 0 means the content is at its top, so only then may the parent take the
            // move.
            if (scrollY == 0) {
                parent.requestDisallowInterceptTouchEvent(false) // 表示传递给父类
            } else {
                parent.requestDisallowInterceptTouchEvent(true) // 表示不传递给父类
            }
        }
        return super.onTouchEvent(event)
    }
}
