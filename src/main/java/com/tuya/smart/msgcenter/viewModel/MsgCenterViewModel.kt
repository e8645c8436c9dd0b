/*
 * Connects message center screens to MessageRepository2. Each operation method starts work through
 * launchSafely, runs a repository call on AppDispatchers.io(), then hands the result to
 * handleResult along with a success block and a failure block. Observers see outcomes only through
 * the MutableLiveData fields, and every failure writes the text of result.data into getTextData().
 * Query results are regrouped by MessageGrouper before they are published, and the isPaged flag
 * decides which pair of load-state fields fires. loadMessageTypes runs synchronously and reads
 * only string resources.
 */
package com.tuya.smart.msgcenter.viewModel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.msgcenter.base.BaseViewModel
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean
import com.tuya.smart.optimus.security.base.api.bean.message.Condition
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.MessageGrouper
import unnamed.MessageRepository2
import unnamed.MsgCenterResources

class MsgCenterViewModel() : BaseViewModel(), LifecycleObserver {

    /**
     * loadStateSingle and loadStatePaged mark successful non-paged and paged queries, while
     * loadStateMulti and loadStatePagedMulti mark the matching failures, so observers must watch
     * the pair that matches the isPaged value they pass.
     */
    val loadStateSingle = MutableLiveData<Boolean>()
    val loadStateMulti = MutableLiveData<Boolean>()
    val loadStatePaged = MutableLiveData<Boolean>()
    val loadStatePagedMulti = MutableLiveData<Boolean>()
    val operateSuccess = MutableLiveData<Boolean>()
    val messageList = MutableLiveData<ArrayList<MsgDetailBean>>()
    val operateFlag = MutableLiveData<Boolean>()
    val messageCount = MutableLiveData<Int>()
    val messageTypes = MutableLiveData<List<String>>()


    /**
     * messageList is overwritten, not appended to, on every successful query, whether paged or
     * not.
     */
    fun queryMessages(gid: Long, role: Int, startMid: Int, number: Int, condition: Condition, isPaged: Boolean) {
        launchSafely {
            val result = withContext(AppDispatchers.io()) {
                // withContext suspends until the repository call ends on the IO dispatcher, so
                // handleResult runs back in the coroutine context of launchSafely.
                MessageRepository2.getInstance().queryMessages(
                    gid, role, startMid, number, condition
                )
            }

            handleResult(result,
                successBlock = {
                    val srcData = result.data as ArrayList<CenterMessageBean>
                    val groupedData = MessageGrouper.toDetailBeans(srcData)
                    messageList.value = groupedData
                    if (isPaged) {
                        loadStatePaged.value = true
                    } else {
                        loadStateSingle.value = true
                    }
                },
                failureBlock = {
                    getTextData().value = result.data.toString()
                    if (isPaged) {
                        loadStatePagedMulti.value = true
                    } else {
                        loadStateMulti.value = true
                    }
                }
            )
        }
    }

    fun batchOperateMessages(groupId: Long, eventIds: ArrayList<String>, operationType: Int) {
        launchSafely {
            val result = withContext(AppDispatchers.io()) {
                MessageRepository2.getInstance()
                    .removeMessages(groupId, eventIds, operationType)
            }

            handleResult(result,
                successBlock = {
                    operateFlag.value = result.data is Boolean
                },
                failureBlock = {
                    getTextData().value = result.data.toString()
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
                successBlock = { operateSuccess.value = result.data is Boolean },
                failureBlock = { getTextData().value = result.data.toString() }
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
                successBlock = {
                    messageCount.value = operationType
                },
                failureBlock = {
                    getTextData().value = result.data.toString()
                }
            )
        }
    }

    /**
     * Builds four localized titles in a fixed order: video, security, currency, collect.
     */
    fun loadMessageTypes(context: Context) {
        val typeList = ArrayList<String>()
        typeList.add(context.getString(MsgCenterResources.string.hs_video))
        typeList.add(context.getString(MsgCenterResources.string.hs_security))
        typeList.add(context.getString(MsgCenterResources.string.hs_currency))
        typeList.add(context.getString(MsgCenterResources.string.hs_msg_collect))
        // Set at once, since the callers read the titles right after this call on the main thread.
        messageTypes.value = typeList
    }

    /**
     * Adds nothing beyond the cleanup of BaseViewModel.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
