/*
 * Acts as a CoroutineScope whose context comes from a stored scope, which is swapped for a newly
 * created one once it is no longer active.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class ScopeHolder : CoroutineScope {
    private var scope = CoroutineScopes.createScope()
    private fun getScope() = scope.takeIf { scope.isActive } ?: CoroutineScopes.createScope().also {
        scope = it
    }

    override val coroutineContext: CoroutineContext
        get() = getScope().coroutineContext
}
