package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Makes the main-thread scopes that screens and services launch their requests in.
 */
object CoroutineScopes {
    /**
     * Each call returns a new scope, so cancelling one leaves the others running.
     */
    @JvmStatic
    fun createScope(): CoroutineScope = MainScope()
}
