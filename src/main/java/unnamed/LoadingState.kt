/*
 * State for a load in progress; the flag can also mark loading stopped.
 */
package unnamed

/**
 * 加载中的状态
 */
class LoadingState(val loading: Boolean = true) : LoadState() {
    override fun toString() = "Loading($loading)"
}
