package com.tuya.smart.msgcenter.viewModel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.tuya.smart.msgcenter.base.BaseViewModel
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean
import com.tuya.smart.optimus.security.base.api.bean.message.Condition
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.MessageGrouper
import unnamed.MessageRepository2
import unnamed.MsgCenterResources
import unnamed.MutableLiveData

/**
 * Holds the message-center state as LiveData. Each request runs its repository call on the IO
 * dispatcher, then publishes the result from the coroutine's own context.
 */
class MsgCenterViewModel() : BaseViewModel(), LifecycleObserver {

    val loadStateSingle = MutableLiveData<Boolean>()
    val loadStateMulti = MutableLiveData<Boolean>()
    val loadStatePaged = MutableLiveData<Boolean>()
    val loadStatePagedMulti = MutableLiveData<Boolean>()
    val operateSuccess = MutableLiveData<Boolean>()
    val messageList = MutableLiveData<ArrayList<MsgDetailBean>>()
    val operateFlag = MutableLiveData<Boolean>()
    val messageCount = MutableLiveData<Int>()
    val messageTypes = MutableLiveData<List<String>>()


    fun queryMessages(gid: Long, role: Int, startMid: Int, number: Int, condition: Condition, isPaged: Boolean) {
        launchSafely {
            // The repository call runs inside withContext, so it stays off the calling thread. The
            // setValue calls below run only after it returns, back on the launching context.
            val result = withContext(AppDispatchers.io()) {
                MessageRepository2.getInstance().queryMessages(
                    gid, role, startMid, number, condition
                )
            }

            // Success and failure each set a different flag depending on isPaged. This lets
            // observers tell a first or refresh load apart from a paged load.
            handleResult(result,
                onSuccess = {
                    val srcData = result.data as ArrayList<CenterMessageBean>
                    val groupedData = MessageGrouper.toDetailBeans(srcData)
                    messageList.value = groupedData
                    if (isPaged) {
                        loadStatePaged.value = true
                    } else {
                        loadStateSingle.value = true
                    }
                },
                onFailed = {
                    textData.value = (result.data is String).toString()
                    if (isPaged) {
                        loadStatePagedMulti.value = true
                    } else {
                        loadStateMulti.value = true
                    }
                }
            )
        }
    }

    /**
     * eventIds is passed to the repository as given. Empty or duplicate ids are not filtered here.
     */
    fun batchOperateMessages(groupId: Long, eventIds: ArrayList<String>, operationType: Int) {
        launchSafely {
            val result = withContext(AppDispatchers.io()) {
                MessageRepository2.getInstance()
                    .removeMessages(groupId, eventIds, operationType)
            }

            handleResult(result,
                onSuccess = {
                    operateFlag.value = result.data is Boolean
                },
                onFailed = {
                    textData.value = (result.data is String).toString()
                }
            )
        }
    }

    fun operateMessage(groupId: Long, mid: String, operationType: Int) {
        launchSafely {
            val result = withContext(AppDispatchers.io()) {
                MessageRepository2.getInstance()
                    .updateMessageState2(groupId, mid, operationType)
            }

            handleResult(result,
                onSuccess = { operateSuccess.value = result.data is Boolean },
                onFailed = { textData.value = (result.data is String).toString() }
            )
        }
    }

    fun batchOperateMessageList(groupId: Long, mids: List<String>, operationType: Int) {
        launchSafely {
            val result = withContext(AppDispatchers.io()) {
                MessageRepository2.getInstance()
                    .updateFavoriteState(groupId, mids, operationType)
            }

            handleResult(result,
                onSuccess = {
                    messageCount.value = operationType
                },
                onFailed = {
                    textData.value = (result.data is String).toString()
                }
            )
        }
    }

    /**
     * The four labels are added in a fixed order: video, security, currency, collect. Any
     * position-based lookup by observers depends on this order.
     */
    fun loadMessageTypes(context: Context) {
        val typeList = ArrayList<String>()
        typeList.add(context.getString(MsgCenterResources.string.hs_video))
        typeList.add(context.getString(MsgCenterResources.string.hs_security))
        typeList.add(context.getString(MsgCenterResources.string.hs_currency))
        typeList.add(context.getString(MsgCenterResources.string.hs_msg_collect))
        // postValue allows calling this from any thread. If it is posted repeatedly before the
        // main thread runs, observers receive only the latest list.
        messageTypes.postValue(typeList)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
