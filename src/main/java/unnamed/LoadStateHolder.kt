/*
 * Holds the current LoadState. Subclasses change it through the protected setters. transferTo
 * calls copyTo to pass the state to another holder, and subclasses override copyTo to copy their
 * own data as well.
 */
package unnamed

/**
 * 存储加载状态基类
 */
abstract class LoadStateHolder protected constructor(initialState: LoadState) {

    var state: LoadState = initialState
        protected set

    /**
     * 设置加载中状态
     */
    protected fun setLoading(loading: Boolean) {
        // LoadingState(false) is not Complete, yet isLoading reports false for it.
        state = LoadingState(loading)
    }

    /**
     * 设置加载结束状态
     */
    protected fun setComplete() {
        state = CompleteState
    }

    /**
     * 设置加载失败状态
     */
    protected fun setFailure(e: Exception?) {
        state = Failure(e)
    }

    /**
     * 是否处于加载中
     */
    fun isLoading(): Boolean = (state as? LoadingState)?.loading == true

    /**
     * 是否无数据
     */
    abstract fun isEmpty(): Boolean

    /**
     * 将信息转移至另一个状态中
     */
    protected fun transferTo(another: LoadStateHolder) {
        copyTo(another)
    }

    /**
     * 元素数据赋值
     */
    protected open fun copyTo(another: LoadStateHolder) {
        another.state = state
    }
}
