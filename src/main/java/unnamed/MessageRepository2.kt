/*
 * Wraps the SDK's callback-based message calls as suspend functions that return ResultBean. Each
 * call creates a message instance for the given area and passes a callback holding the coroutine's
 * continuation; the coroutine resumes when the SDK answers. Failures come back as
 * ResultBean(false, errorMessage) rather than as exceptions, so callers must check the success
 * flag. One shared instance is reached through getInstance.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.msgcenter.bean.ResultBean
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean
import com.tuya.smart.optimus.security.base.api.bean.message.Condition
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MessageRepository2 {

    companion object {

        /**
         * SingletonHolder is initialized on first access, so the shared repository is created
         * once, lazily.
         */
        fun getInstance(): MessageRepository2 {
            return SingletonHolder.sInstance
        }

    }

    private val manager = TuyaSecurityBaseSdk.getInstance()

    /**
     * Suspends until RemoveCallback fires. actionType is passed to the SDK as is.
     */
    suspend fun removeMessages(areaId: Long, mMsgIdList: ArrayList<String>?, actionType: Int) = suspendCoroutine<ResultBean> {
            continuation ->
        val messageMS = manager.newMessageInstance(areaId)
        messageMS.removeCenterMessages(mMsgIdList, actionType,RemoveCallback(continuation))
    }

    /**
     * Suspends until UpdateStateCallback delivers the SDK's Boolean result.
     */
    suspend fun updateMessageState2(areaId: Long, msgId: String?, msgStatus: Int) = suspendCoroutine<ResultBean> {
            continuation ->
        val messageMS = manager.newMessageInstance(areaId)
        messageMS.updateMessageState(msgId, msgStatus,UpdateStateCallback(continuation))
    }

    /**
     * On success the ResultBean carries the page of CenterMessageBean. mCurrentPage and pageSize
     * reach the SDK unchanged.
     */
    suspend fun queryMessages(areaId: Long, msgType2: Int, mCurrentPage: Int, pageSize: Int, condition: Condition?) = suspendCoroutine<ResultBean> {
            continuation ->
        val messageMS = manager.newMessageInstance(areaId)
        messageMS.getCenterMessages(mCurrentPage,pageSize,msgType2,condition,MessagesCallback(continuation))
    }


    suspend fun updateFavoriteState(areaId: Long, ids: List<String>?, state: Int)= suspendCoroutine<ResultBean> {
            continuation ->
        val messageMS = manager.newMessageInstance(areaId)
        messageMS.updateFavoriteMessageState(ids, state,FavoriteStateCallback(continuation))
    }


    private object SingletonHolder {
        val sInstance = MessageRepository2()
    }

    /**
     * Resumes the continuation on either outcome; if the SDK answered twice, the second resume
     * would throw IllegalStateException. Only errorMessage goes into a failed result, and
     * errorCode is not kept.
     */
    class MessagesCallback(private val it:Continuation<ResultBean>):ITuyaResultCallback<ArrayList<CenterMessageBean>>{
        override fun onSuccess(result: ArrayList<CenterMessageBean>) {
            val success = ResultBean(true,result)
            it.resume(success)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            val failed = ResultBean(false,errorMessage)
            it.resume(failed)
        }

    }

    /**
     * Follows the same pattern with a Boolean result, for favorite-state updates.
     */
    class FavoriteStateCallback(private val it:Continuation<ResultBean>):ITuyaResultCallback<Boolean>{
        override fun onSuccess(result: Boolean) {
            val success = ResultBean(true,result)
            it.resume(success)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            val failed = ResultBean(false,errorMessage)
            it.resume(failed)
        }

    }

    class UpdateStateCallback(private val it:Continuation<ResultBean>):ITuyaResultCallback<Boolean>{
        override fun onSuccess(result: Boolean) {
            val success = ResultBean(true,result)
            it.resume(success)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            val failed = ResultBean(false,errorMessage)
            it.resume(failed)
        }


    }

    class RemoveCallback(private val it:Continuation<ResultBean>):ITuyaResultCallback<Boolean>{
        override fun onSuccess(result: Boolean) {
            val success = ResultBean(true,result)
            it.resume(success)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            val failed = ResultBean(false,errorMessage)
            it.resume(failed)
        }
    }
}
