/*
 * Singleton state that marks a load as finished, printed as Complete.
 */
package unnamed

/**
 * 加载已结束
 */
object CompleteState: LoadState() {
    override fun toString() = "Complete"
}
