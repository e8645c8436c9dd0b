/*
 * Bridges the SDK callback for the monitor-center type to a plain continuation. Success resumes
 * with the bean, even when it is null, and failure resumes with an error Resource. It makes no
 * cancellation check.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class McTypeCallback(private val continuation: Continuation<Resource<McTypeBean>>) : ITuyaResultCallback<McTypeBean> {

    override fun onSuccess(result: McTypeBean?) {
        onTypeLoaded(result)
    }

    fun onTypeLoaded(bean: McTypeBean?) {
        continuation.resume(Resource.success(bean))
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        continuation.resume(Resource.error(errorCode, errorMsg))
    }

}
