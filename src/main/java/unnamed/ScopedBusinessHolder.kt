/*
 * Ties an AlarmBusiness to a main-thread coroutine scope; destroy releases the business, then
 * cancels every coroutine launched on this holder.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ScopedBusinessHolder : CoroutineScope {
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private var business: AlarmBusiness = AlarmBusiness()

    fun destroy() {
        business.onDestroy()
        cancel()
    }
}
