/*
 * Bridges the SDK callback for the monitor-center setting value to a plain continuation. It
 * resumes once, either with a success Resource holding the bean, which may be null, or with an
 * error Resource carrying the SDK's code and message.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class McSettingCallback(private val continuation: Continuation<Resource<McSettingValueBean>>) : ITuyaResultCallback<McSettingValueBean> {

    override fun onSuccess(result: McSettingValueBean?) {
        onSettingValueLoaded(result)
    }

    fun onSettingValueLoaded(bean: McSettingValueBean?) {
        continuation.resume(Resource.success(bean))
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        continuation.resume(Resource.error(errorCode, errorMsg))
    }

}
