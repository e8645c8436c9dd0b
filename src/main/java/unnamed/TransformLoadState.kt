package unnamed

import com.tuya.smart.homearmed.base.loadstate.ListEndDetector
import com.tuya.smart.homearmed.base.loadstate.ListTransformer

/**
 * 用来存储列表加载状态的类
 */
open class TransformLoadState<S, T>(
    initialState: LoadState,
    private val transformer: ListTransformer<S, T>,
    private val listEndDetector: ListEndDetector<S> = EmptyListEndDetector(),
    sharedList: Boolean = false
) : LoadListDataState<T, TransformLoadState<S, T>>(initialState, sharedList) {

    public override fun newInstance() = copy()

    /**
     * 设置开始刷新数据状态
     * @param clearList 是否清空数据集
     */
    fun startLoading(clearList: Boolean): TransformLoadState<S, T> = beginLoading(clearList)

    /**
     * 刷新数据完毕
     */
    fun stopLoading(): TransformLoadState<S, T> = finishLoading()

    /**
     * 更新全部列表数据
     */
    fun replaceData(data: List<S>?): TransformLoadState<S, T> {
        // endReached is set on the new state only, so the previous state keeps its own.
        // Passing null as the existing list means the transform starts from nothing.
        return resetData(transformer.transform(null, data)).apply { endReached = listEndDetector.isEnd(data) }
    }

    /**
     * 新增列表数据至尾部
     */
    fun appendData(data: List<S>?): TransformLoadState<S, T> {
        // The detector sees the raw page, so ending depends on the source size, not the
        // transformed size.
        // The transformer receives the current list and the new page, and its result is appended.
        return addData(transformer.transform(dataList, data)).apply { endReached = listEndDetector.isEnd(data) }
    }

    /**
     * 加载列表数据失败
     */
    fun loadFailure(e: Exception? = null) = failWith(e)

    /**
     * 复制当前实例
     */
    protected open fun copy(): TransformLoadState<S, T> = TransformLoadState(state, transformer, listEndDetector, shareList)
}
