package com.tuya.smart.homearmed.base.loadstate

/**
 * Turns a loaded page of S into list items of T, given the items already shown.
 */
interface ListTransformer<S, T> {
    /**
     * Either list may be null. The return value is the full list to show.
     */
    fun transform(allDataList: List<T>?, appendingList: List<S>?): List<T>?
}
