/*
 * Runs suspend blocks in viewModelScope and reports any thrown error to UI observers through
 * errorData. launchSafely wraps a block in executeWithHandlers, which catches failures, posts
 * them, calls an error hook and always runs a final hook. handleResult runs either a success block
 * or a failure block based on a ResultBean.
 */
package com.tuya.smart.msgcenter.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.msgcenter.bean.ResultBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), LifecycleObserver {

    // 错误数据 异常发生时通知 UI
    private val errorData: MutableLiveData<Throwable> = MutableLiveData()

    // 文本数据
    private val textData: MutableLiveData<String> = MutableLiveData()


    fun getErrorData(): MutableLiveData<Throwable> = errorData
    fun getTextData(): MutableLiveData<String> = textData
    fun getTextLiveData(): LiveData<String> = textData

    private fun launchRequest(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch { block() }
    }

    // 启动协程安全执行 tryBlock，异常会通知到 errorData
    fun launchSafely(tryBlock: suspend CoroutineScope.() -> Unit) {
        launchRequest {
            executeWithHandlers(
                tryBlock = tryBlock,
                onError = {},
                finalBlock = {},
                handleCancellation = true
            )
        }
    }

    internal suspend fun executeWithHandlers(
        tryBlock: suspend CoroutineScope.() -> Unit,
        onError: suspend CoroutineScope.(Throwable) -> Unit,
        finalBlock: suspend CoroutineScope.() -> Unit,
        handleCancellation: Boolean
    ) {
        coroutineScope {
            try {
                this.tryBlock()
            } catch (e: Throwable) {
                // Cancellation is rethrown only when handleCancellation is false. launchSafely
                // passes true, so a cancelled block is posted to errorData like any other error.
                if (e is CancellationException && !handleCancellation) {
                    throw e
                }
                // Setting value directly requires the main thread. Under launchSafely, this runs
                // on viewModelScope's main dispatcher.
                getErrorData().value = e
                this.onError(e)
            } finally {
                this.finalBlock()
            }
        }
    }

    /**
     * The coroutineScope gives both blocks a receiver scope, and the call returns only after the
     * chosen block and any children it starts have finished.
     */
    suspend fun handleResult(bean: ResultBean, successBlock: suspend CoroutineScope.() -> Unit, failureBlock: suspend CoroutineScope.() -> Unit) = coroutineScope {
        if (bean.success) successBlock() else failureBlock()
    }
}
