package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

internal class ScopeHolder : CoroutineScope {
    private var scope = createScope()
    /**
     * A cancelled scope is swapped for a fresh one on the next access, so launches after
     * cancellation still run instead of being dropped.
     */
    private fun getScope() = scope.takeIf { scope.isScopeActive() } ?: createScope().also {
        scope = it
    }

    override val coroutineContext: CoroutineContext
        get() = getScope().coroutineContext
}
