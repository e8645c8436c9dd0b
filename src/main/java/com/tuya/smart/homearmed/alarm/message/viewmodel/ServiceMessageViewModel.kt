/*
 * Drives a paged list of service messages: loadMessages fetches page 1 and replaces the list, and
 * loadMore asks for the next page and appends it. Both launch into the one shared job, so any call
 * made while a load is still active is dropped. The list state lives in listData, whose
 * transformer turns raw beans into message rows and inserts a date header whenever the day
 * changes. openDetail posts a navigation event that carries the selected bean.
 */
package com.tuya.smart.homearmed.alarm.message.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageListItem
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.base.loadstate.ListTransformer
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.DateHeaderItem
import unnamed.FamilyRoleManager
import unnamed.LoadResult
import unnamed.LoadingState
import unnamed.MessageItem
import unnamed.MessageRepository
import unnamed.NavigationDestination
import unnamed.NavigationEvent
import unnamed.SizeEndDetector
import unnamed.TransformLoadState
import unnamed.createLoadState
import unnamed.updateValue

class ServiceMessageViewModel : BaseViewModel() {
    /**
     * Both loaders check and replace this job, so at most one load runs at a time.
     */
    private var job: Job? = null
    val listData: MutableLiveData<TransformLoadState<ServiceMessageBean, ServiceMessageListItem>> =
        MutableLiveData(
            createLoadState(
                LoadingState(),
                MessageListTransformer(),
                SizeEndDetector(10)
            )
        )
    val navigationEvent = MutableLiveData<NavigationEvent?>()
    /**
     * Last page loaded. It is reset to 1 on every initial load and advanced only after an appended
     * success.
     */
    private var page = 1
    private val pageSize = 10

    private val repository = MessageRepository()

    fun openDetail(messageItem: MessageItem) {
        // The detail destination receives the raw bean in a bundle under
        // PARAM_ALARM_SERVICE_MESSAGE.
        navigationEvent.value = NavigationEvent(NavigationDestination(
            "serviceMessageDetail",
            bundleOf(PARAM_ALARM_SERVICE_MESSAGE to messageItem.bean)
        ))
    }

    /**
     * 初始加载
     */
    fun loadMessages(isPullToRefresh: Boolean = false) {
        if (job?.isActive == true) return
        job = viewModelScope.launch {
            page = 1
            repository.loadPage(
                familyId = FamilyRoleManager.getHomeId(),
                page = page,
                pageSize = pageSize
            ).onStart {
                listData.updateValue {
                    startLoading(isPullToRefresh)
                }
            }.collect { result ->
                if (result is LoadResult.Success) {
                    // replaceData discards the earlier rows. Afterwards the first message's
                    // completeTime is sent to markRead.
                    listData.updateValue {
                        replaceData(result.data)
                    }
                    // 标记第一项为已读
                    result.data.firstOrNull()?.let { first ->
                        repository.markRead(familyId = FamilyRoleManager.getHomeId(), first.completeTime)
                    }
                } else if (result is LoadResult.Empty) {
                    listData.updateValue {
                        newInstance()
                    }
                } else if (result is LoadResult.Error) {
                    listData.updateValue { loadFailure() }
                }
            }
        }
    }

    /**
     * 滑动到底部之后，加载更多数据。
     * 对 page 的计算操作会在 appendData2() 执行之后进行。
     */
    fun loadMore() {
        if (job?.isActive == true) return
        val oldState = listData.value
        // No request is made once the load state reports that the end has been reached.
        if (oldState != null && oldState.isEndReached) return
        job = viewModelScope.launch {
            // Asks for page + 1 without changing page, so after an empty or failed result a retry
            // requests the same page again.
            repository.loadPage(
                familyId = FamilyRoleManager.getHomeId(),
                page = page + 1,
                pageSize = pageSize
            ).onStart {
                listData.updateValue {
                    stopLoading()
                }
            }.collect { result ->
                if (result is LoadResult.Success) {
                    listData.updateValue {
                        appendData(result.data)
                    }
                    // Advances only after the rows are appended, keeping page equal to the last
                    // page shown.
                    page++
                } else if (result is LoadResult.Empty) {
                    listData.updateValue {
                        newInstance()
                    }
                } else if (result is LoadResult.Error) {
                    listData.updateValue { loadFailure() }
                }
            }
        }
    }

    /**
     * 把数据映射为 UI 数据结构，便于展示。在本例当中便是转换成分层过的「消息类型」。
     */
    private class MessageListTransformer : ListTransformer<ServiceMessageBean, ServiceMessageListItem> {
        override fun transform(
            allDataList: List<ServiceMessageListItem>?,
            appendingList: List<ServiceMessageBean>?
        ): List<ServiceMessageListItem>? {
            if (allDataList == null && appendingList == null) {
                return null
            }
            val result = ArrayList<ServiceMessageListItem>()
            // Grouping continues across pages by starting from the day of the last header already
            // shown. For example, a last header at 90,000,000 ms is day 1, so an appended message
            // at 100,000,000 ms gets no new header, while one at 200,000,000 ms (day 2) does. With
            // no header present it starts at 0L.
            val latestDayOfYear = (allDataList?.lastOrNull { it is DateHeaderItem } as? DateHeaderItem)?.let {
                it.time / MILLIS_PER_DAY
            } ?: 0L
            var latestDay = latestDayOfYear
            appendingList?.forEach {
                // Integer division counts whole days since the epoch in UTC, not in local time.
                val dayOfYear = it.completeTime / MILLIS_PER_DAY
                if (dayOfYear != latestDay) {
                    result += DateHeaderItem(it.completeTime)
                    latestDay = dayOfYear
                }
                result += MessageItem(
                    handled = it.handle,
                    date = it.completeTime,
                    feedbackText = it.feedback,
                    imageUrl = it.receiverImages,
                    bean = it
                )
            }
            // Holds only the new rows and their headers, not allDataList. Null is returned only
            // when both inputs are null.
            return result
        }

        companion object {
            private const val MILLIS_PER_DAY = 86400000L
        }
    }

    companion object {
        /**
         * Bundle key that openDetail uses for the message bean.
         */
        private const val PARAM_ALARM_SERVICE_MESSAGE = "messageDetail"
    }

}
