package com.tuya.smart.homepage.device.management.widget

/**
 * Told by DragRecyclerView when a dragged item moves.
 */
interface OnItemChangeListener {
    /**
     * from and to are the dragged item's adapter positions before and after the move.
     */
    fun onItemMove(from: Int, to: Int)
    fun canMove(state: Int): Boolean
}
