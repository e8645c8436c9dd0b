package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs work off the main thread.
 */
object TaskRunner {
    /**
     * A cached pool adds threads as work arrives and reclaims threads that stay idle.
     */
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun getExecutor(): Executor = executor
}
