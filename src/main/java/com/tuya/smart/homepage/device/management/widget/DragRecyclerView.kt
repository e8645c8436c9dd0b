/*
 * Attaches an ItemTouchHelper whose callback reads this view's settings. Rows drag up and down
 * while the change listener allows moves, and swipe start or end while swiping is on. Each move is
 * passed to the listener. setOnItemChangeListener makes one adapter both the adapter and the
 * listener.
 */
package com.tuya.smart.homepage.device.management.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose items can be dragged (and swiped) when enabled; item touches go to a
 * HoldTouchHelper.OnItemTouchEvent and moves to the adapter's OnItemChangeListener.
 */
class DragRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var dragEnabled = true
    private var swipeEnabled = true
    private var changeListener: OnItemChangeListener? = null
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(rv: RecyclerView, vh: ViewHolder): Int = makeMovementFlags(
            if (changeListener?.canMove(0) != false) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0,
            if (swipeEnabled) ItemTouchHelper.START or ItemTouchHelper.END else 0)

        override fun onMove(rv: RecyclerView, vh: ViewHolder, target: ViewHolder): Boolean {
            changeListener?.onItemMove(vh.adapterPosition, target.adapterPosition)
            // Returning true tells ItemTouchHelper the move happened, so the drag goes on from the
            // row's new place.
            return true
        }

        override fun onSwiped(vh: ViewHolder, direction: Int) {}
        // A long press starts a drag only while dragEnabled is on; startDrag checks the same flag.
        override fun isLongPressDragEnabled(): Boolean = dragEnabled
    }).also { it.attachToRecyclerView(this) }

    fun setDragEnabled(enabled: Boolean): DragRecyclerView = apply { dragEnabled = enabled }

    fun setSwipeEnabled(enabled: Boolean): DragRecyclerView = apply { swipeEnabled = enabled }

    fun setOnItemTouchEvent(event: HoldTouchHelper.OnItemTouchEvent): DragRecyclerView =
        apply { addOnItemTouchListener(HoldTouchHelper(event)) }

    /** Starts a drag only while dragging is enabled. */
    fun startDrag(viewHolder: ViewHolder?) {
        if (dragEnabled && viewHolder != null) touchHelper.startDrag(viewHolder)
    }

    /** The adapter is the change listener. */
    fun <T> setOnItemChangeListener(adapter: T) where T : Adapter<*>, T : OnItemChangeListener {
        changeListener = adapter
        setAdapter(adapter)
    }
}
