package com.tuya.smart.homepage.device.management.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the listener when a touch on an item starts and ends (a tap is a start then an end); a
 * release that ends a scroll of the list is no end of a touch on an item.
 */
class HoldTouchHelper(private val event: OnItemTouchEvent) : RecyclerView.SimpleOnItemTouchListener() {
    interface OnItemTouchEvent {
        fun onItemTouchStart(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, pos: Int)
        fun onItemTouchEnd(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, pos: Int)
    }

    /**
     * Watches every touch on the list; only touches that land on an item are reported.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean {
        // No item under the finger: nothing is reported and the event passes on.
        val child = rv.findChildViewUnder(e.x, e.y) ?: return false
        val holder = rv.getChildViewHolder(child)
        when (e.actionMasked) {
            // pos is RecyclerView.NO_POSITION (-1) while the adapter has changes not yet laid out.
            android.view.MotionEvent.ACTION_DOWN -> event.onItemTouchStart(rv, holder, holder.adapterPosition)
            // A release during a drag of the list ends a scroll, so no item end is reported.
            android.view.MotionEvent.ACTION_UP -> if (rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                event.onItemTouchEnd(rv, holder, holder.adapterPosition)
            }
        }
        // Always false, so the list and its items still get every event.
        return false
    }
}
