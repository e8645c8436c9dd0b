package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 将 Kotlin 协程的 Continuation 转换为 Tuya SDK 的 ITuyaResultCallback。
 * 这是一个扩展函数。
 *
 * @param T 协程返回值的类型。
 * @param R 包装了返回值或错误的 LoadResult 类型。
 * @return ITuyaResultCallback
 */
fun <T, R : LoadResult<T>> Continuation<R>.adapt(): ITuyaResultCallback<T> {
    // Each callback resumes the continuation once, and a second callback on the same object would
    // make resume throw. A null error message becomes an empty string.
    return object : ITuyaResultCallback<T> {

        override fun onSuccess(result: T) {
            // 成功时，将结果包装在 LoadResult.Success 中，并恢复协程
            this@adapt.resume(LoadResult.Success(result) as R)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            // 失败时，将错误信息包装在 LoadResult.Error 中，并恢复协程
            this@adapt.resume(LoadResult.Error<T>(errorMessage ?: "") as R)
        }
    }
}
