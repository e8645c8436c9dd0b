package unnamed

/**
 * 存储list数据的状态类
 */
abstract class ListDataState<T>(initialState: LoadState) : LoadStateHolder(initialState) {

    /**
     * 数据列表
     */
    protected var dataList: MutableList<T>? = null

    /**
     * 列表数据读取到尽头
     */
    protected var endReached = false

    /**
     * 获取设置dataList的value
     */
    val dataListView get() = dataList

    /**
     * dataList是否为空
     */
    override fun isEmpty() = (dataList?.size ?: 0) == 0

    /**
     * endReached是否为true
     */
    val isEndReached get() = endReached
}
