/*
 * Builds an SDK result callback that resumes a cancellable continuation with a success or error
 * Resource. This lets suspendCancellableCoroutine callers share one adapter instead of needing a
 * class per result type.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

// Results arriving after the continuation is no longer active are dropped.
fun <T> toResultCallback(cont: CancellableContinuation<Resource<T>>): ITuyaResultCallback<T> = object : ITuyaResultCallback<T> {
    override fun onSuccess(result: T) {
        if (cont.isActive) {
            cont.resume(Resource.success(result))
        }
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        if (cont.isActive) {
            cont.resume(Resource.error(errorCode, errorMsg))
        }
    }
}
