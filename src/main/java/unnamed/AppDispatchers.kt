package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the view models run their repository calls on.
 */
object AppDispatchers {
    /**
     * Every call returns the same shared IO dispatcher.
     */
    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
