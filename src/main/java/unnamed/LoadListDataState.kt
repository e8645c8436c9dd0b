/*
 * Base class for list load states in which every change builds a new instance through newInstance.
 * The new instance receives the state, the list and the end flag, and the change is then applied
 * to it, leaving the receiver as it was. With shareList true, the copy holds the same list object,
 * so clearing or appending on the new state also changes the old one. Otherwise the list is first
 * copied into a new ArrayList.
 */
package unnamed

/**
 * 使用list数据的列表状态基类
 * 数据集的替换、添加、清空均使用此类进行操作
 */
abstract class LoadListDataState<T, I: LoadListDataState<T, I>>(initialState: LoadState, val shareList: Boolean) : ListDataState<T>(initialState) {

    override fun copyTo(another: LoadStateHolder) {
        super.copyTo(another)
        (another as? LoadListDataState<T, *>)?.let {
            if (shareList) {
                it.dataList = dataList
            } else {
                it.dataList = dataList?.let { ArrayList(it) }
            }
            it.endReached = endReached
        }
    }

    /**
     * 设置开始刷新数据状态
     * @param clearList 是否清空数据集
     */
    protected fun beginLoading(clearList: Boolean) = applyAction {
        it.setLoading(true)
        // 在loading开始时候clear数据
        if (clearList) {
            it.dataList?.clear()
            // Cleared together with the list, so a fresh load does not start out marked as ended.
            it.endReached = false
        }
    }

    /**
     * 刷新数据完毕
     */
    protected fun finishLoading(): I = applyAction {
        it.setLoading(false)
    }

    /**
     * 重新设置数据集
     */
    protected fun resetData(data: List<T>?) = applyAction {
        it.setComplete()
        if (data == null) {
            it.dataList = null
        } else {
            // toMutableList makes a new list, so later appends do not write into the caller's
            // list.
            it.dataList = data.toMutableList()
        }
    }

    /**
     * 在数据集后添加新数据
     */
    protected fun addData(data: List<T>?) = applyAction {
        it.setComplete()
        // A null page still marks the state complete but leaves the list unchanged.
        if (data != null) {
            (it.dataList ?: mutableListOf<T>().apply {
                it.dataList = this
            }).also { list ->
                list.addAll(data)
            }
        }
    }

    /**
     * 加载数据失败
     */
    protected fun failWith(e: Exception?) = applyAction {
        it.setFailure(e)
    }

    /**
     * 新建一个状态对象，此新状态中状态值将被更改
     * 旧状态中值将保持原样
     * 更新dataList成员对象应持有新建的dataList的引用
     * 旧状态持有的dataList应保持为原有的引用对象
     */
    protected abstract fun newInstance(): I

    /**
     * 新建状态对象并转移当前信息，再对新对象执行变更后返回
     */
    private fun applyAction(action: (I) -> Unit): I {
        // newInstance must return a separate object, or the change would land on the current
        // state.
        val another = newInstance()
        transferTo(another)
        action(another)
        return another
    }

    override fun toString() = "LoadListDataState(state: $state, dataList: ${dataList?.size}, endReached: $endReached)"
}
