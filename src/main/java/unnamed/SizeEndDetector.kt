/*
 * Ends paging when a page is null or shorter than threshold.
 */
package unnamed

import com.tuya.smart.homearmed.base.loadstate.ListEndDetector

/**
 * 当返回的size小于pageSize时，视为数据加载结束
 */
class SizeEndDetector<T>(private val threshold: Int) : ListEndDetector<T> {
    override fun isEnd(t: List<T>?): Boolean {
        // With a threshold of 20, a page of 20 continues and a page of 19 ends.
        return t == null || t.size < threshold
    }
}
