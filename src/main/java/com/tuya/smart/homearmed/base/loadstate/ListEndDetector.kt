package com.tuya.smart.homearmed.base.loadstate

/**
 * Tells from a loaded page whether the list has no more pages.
 */
interface ListEndDetector<T> {
    /**
     * t may be null. Returning true means this was the last page.
     */
    fun isEnd(t: List<T>?): Boolean
}
