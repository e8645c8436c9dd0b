/*
 * Reports the end of the list when a fetched page is null or empty.
 */
package unnamed

import com.tuya.smart.homearmed.base.loadstate.ListEndDetector

/**
 * 默认实现：列表为null或为空时视为数据加载结束
 */
class EmptyListEndDetector<T> : ListEndDetector<T> {
    override fun isEnd(t: List<T>?): Boolean {
        return t.isNullOrEmpty()
    }
}
