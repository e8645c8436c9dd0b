/*
 * State for a failed load, printing the exception's class and message when present.
 */
package unnamed

/**
 * 加载数据失败
 */
class Failure(private val exception: Exception? = null) : LoadState() {
    override fun toString() = "Failure(${exception?.let { it::class.java } ?: ""}: ${exception?.message})"
}
