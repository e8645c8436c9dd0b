/*
 * Helpers that build a TransformLoadState with an optional setup block and rewrite a LiveData
 * value through a function.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.homearmed.base.loadstate.ListEndDetector
import com.tuya.smart.homearmed.base.loadstate.ListTransformer

/**
 * 创建列表状态的实例对象
 */
fun <T, S> createLoadState(
    initialState: LoadState,
    transformer: ListTransformer<S, T>,
    listEndDetector: ListEndDetector<S>,
    block: (TransformLoadState<S, T>.() -> Unit)? = null
): TransformLoadState<S, T> {
    val loadState = TransformLoadState(initialState, transformer, listEndDetector)
    block?.invoke(loadState)
    return loadState
}

fun <T> MutableLiveData<T>.updateValue(action: T.() -> T) {
    // Does nothing while the value is null; assigning value means it must run on the main thread.
    value = (value ?: return).action()
}
