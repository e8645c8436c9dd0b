/*
 * Turns one suspending fetch into a LiveData of Resource states. The constructor sets loading,
 * then launches fetch on the main scope with a handler that catches exceptions. On completion the
 * onSuccess or onError hook runs before the result is posted. Factory.create2 lets callers supply
 * the fetch as a lambda instead of subclassing.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.bean.Status
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * network fetch data into a LiveData
 *
 * @param ResultType result type
 */
abstract class NetworkBoundResource<ResultType> : CoroutineScope {

    private val scope = MainScope()
    private val resultLiveData = MutableLiveData<Resource<ResultType>>()
    val result: LiveData<Resource<ResultType>> get() = this.resultLiveData

    init {
        // setValue must run on the main thread, so resources have to be constructed there; the
        // coroutine later uses postValue.
        resultLiveData.value = Resource.loading(null)
        launchFetch()
    }

    private fun launchFetch(): Job = launch(ExceptionHandler()) {
        val fetchResult = fetch()
        // The hooks run before the result is posted, so an observer sees the value only after
        // onSuccess or onError has run.
        if (fetchResult.status == Status.SUCCESS) {
            onSuccess()
        }
        if (fetchResult.status == Status.ERROR) {
            onError()
        }
        // Results whose status is neither SUCCESS nor ERROR are still posted, but no hook runs for
        // them.
        resultLiveData.postValue(fetchResult)
    }

    /**
     * network origin fetch call
     */
    abstract suspend fun fetch(): Resource<ResultType>

    protected open fun onSuccess() {

    }

    protected open fun onError() {

    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        /**
         * Every exception becomes the same fixed error Resource, and onError is not called on this
         * path.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            resultLiveData.postValue(
                Resource.error(
                    "the server is busy, please try again",
                    "the server is busy, please try again"
                )
            )
        }
    }
    companion object Factory {

        /**
         * Returning the base type hides NetworkFetcher; the fetch has already been launched when
         * this returns.
         */
        fun <ResultType> create2(fetchNetwork: (suspend () -> Resource<ResultType>)): NetworkBoundResource<ResultType> {
            return NetworkFetcher(fetchNetwork)
        }

        private class NetworkFetcher<ResultType>(
            private val fetchNetwork: (
            suspend
            () -> Resource<ResultType>)
        ) : NetworkBoundResource<ResultType>() {

            override suspend fun fetch(): Resource<ResultType> {
                return fetchNetwork()
            }
        }
    }
}
