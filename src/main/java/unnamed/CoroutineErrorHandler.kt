/*
 * A coroutine exception handler that logs every uncaught throwable. For a ResultException, it also
 * pushes the error message into the owning MonitorViewModel's errorMsg.
 */
package unnamed

import com.tuya.smart.android.common.utils.L

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(private val viewModel: MonitorViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        L.e("thl", throwable.toString())
        if (throwable is ResultException) {
            viewModel._errorMsg.update(throwable.getErrorMessage())
        }
    }
}
