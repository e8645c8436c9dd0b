/*
 * Shows message-center messages grouped under date headers, lets the user tick single messages or
 * whole dates, and applies one batch action to the ticked ones: batchFavorite(1), delete or
 * batchFavorite(0), chosen by the batch type from the intent. The list starts from messages handed
 * over in the intent. It is reloaded or paged through MsgCenterViewModel using offset and
 * pageSize, and LiveData observers feed the results into updateMessageList or roll the offset
 * back. messageList holds the flat messages and itemList holds the date-grouped rows given to the
 * adapter, and every tap copies check flags between the two. After a batch request succeeds, the
 * ticked rows are removed and a RefreshEvent carrying the sent IDs is posted on the SDK event bus.
 */
package com.tuya.smart.msgcenter.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.msgcenter.bean.DateItemBean
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.msgcenter.bean.RefreshEvent
import com.tuya.smart.msgcenter.viewModel.MsgCenterViewModel
import com.tuya.smart.optimus.security.base.api.bean.message.Condition
import com.tuya.smart.sdk.TuyaSdk
import kotlinx.android.synthetic.main.msgcenter_activity_batch.*
import unnamed.BaseActivity
import unnamed.DateUtils
import unnamed.LoadingDialog
import unnamed.MessageCenterAdapter
import unnamed.MessageFactory
import unnamed.MessageGrouper
import unnamed.R
import unnamed.StatHelper
import unnamed.ToastUtil2
import unnamed.getViewModel

class MsgCenterBatchActivity: BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created lazily on first access, which is the loadMessageTypes call in readIntentExtras.
     */
    private val viewModel by lazy { getViewModel(this, MsgCenterViewModel::class.java) }
    /**
     * Passed to every query and to the delete request; only values 1 to 4 also select a title.
     */
    private var messageType = 0;
    /**
     * Parsed with the yyyy-MM-dd pattern; a date range is added to queries only when both
     * startTime and endTime are non-empty.
     */
    private var startTime: String = ""
    private var endTime: String = ""
    private var deviceIds: ArrayList<String> = ArrayList()
    /**
     * Start of the last requested page. reloadMessages resets it to 0, loadMoreMessages raises it
     * by pageSize, and the loadStateMulti observer lowers it again.
     */
    private var offset = 0
    private var pageSize = 20
    /**
     * Row from the intent, used only for the first scroll in initList; updateMessageList keeps its
     * own local of the same name.
     */
    private var currentIndex = 0
    /**
     * Flat list of loaded messages. itemList is rebuilt from it by MessageGrouper.groupByDate, so
     * both must carry the same check flags.
     */
    private var messageList = ArrayList<MsgDetailBean>()
    private val mAdapter by lazy { MessageFactory.createAdapter(this, false, ArrayList()) }
    private var itemList: ArrayList<MultiItemEntity> = ArrayList()
    /**
     * 0 runs batchFavorite(1), 1 deletes and 2 runs batchFavorite(0), as dispatched in onClick and
     * labelled in updateDeleteButtonText.
     */
    private var batchType = 0
    /**
     * lateinit and assigned in readIntentExtras; a query or event post that runs before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var absFamilyService: AbsFamilyService
    /**
     * IDs sent with the last batch request, kept so the success observers can put them in their
     * RefreshEvent.
     */
    private var selectedMsgIds: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msgcenter_activity_batch)
        // Must run first: it assigns absFamilyService and starts loadMessageTypes, which
        // setupRecyclerView reads for the title and which reloadMessages in initList needs.
        readIntentExtras()
        setupRecyclerView()
        bindClickListeners()
        observeViewModel()
        initList()
    }

    /**
     * Shows the messages handed over in the intent, all in edit mode and unticked, and scrolls to
     * currentIndex; the first page is queried from the server only when this yields no rows.
     */
    private fun initList() {
        itemList = MessageGrouper.groupByDate(messageList) as ArrayList<MultiItemEntity>
        setEditMode(false)
        mAdapter.expandAll()
        msgcenter_batch_recycler_view.scrollToPosition(currentIndex)
        if (itemList.size <= 0) {
            reloadMessages()
        }
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            messageType = it.getInt("MESSAGE_TYPE")
            // A missing extra leaves the field empty, so the query builders apply no date filter.
            startTime = it.getCharSequence("message_start")?.toString() ?: ""
            endTime = it.getCharSequence("message_end")?.toString() ?: ""
            deviceIds = it.getStringArrayList("message_devices_id") as ArrayList<String>
            offset = it.getInt("message_offset")
            currentIndex = it.getInt("message_current_index")
            // This list becomes messageList and is the only data initList shows before any query.
            messageList = it.getSerializable("message_current_list") as ArrayList<MsgDetailBean>
            batchType = it.getInt("message_batch_type")
        }

        absFamilyService = MessageFactory.getService(AbsFamilyService::class.java)

        viewModel.loadMessageTypes(this)
    }

    private fun setupRecyclerView() {
        // The title comes from messageTypes at index messageType - 1, so type 3 reads index 2.
        if (messageType in 1..4) {
            msgcenter_batch_title_tv.text = viewModel.messageTypes.value?.get(messageType - 1)
        }
        msgcenter_batch_recycler_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        msgcenter_batch_recycler_view.adapter = mAdapter

        // itemList is still empty here, so the label starts with a count of 0.
        updateDeleteButtonText()
    }

    private fun bindClickListeners() {
        msgcenter_batch_back_iv.setOnClickListener(this)
        msgcenter_batch_refresh_layout.setOnRefreshListener(this)
        msgcenter_batch_select_all_tv.setOnClickListener(this)
        msgcenter_batch_cancle_tv.setOnClickListener(this)
        msgcenter_batch_delete_tv.setOnClickListener(this)
        // The adapter reports load-more requests for this recycler view to onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, msgcenter_batch_recycler_view)
        mAdapter.onItemChildClickListener = this
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Every text from the ViewModel is toasted and also closes the loading dialog that the
            // batch actions open.
            getTextLiveData().observe(this@MsgCenterBatchActivity, Observer {
                ToastUtil2.showToast(this@MsgCenterBatchActivity, it)
                LoadingDialog.dismiss()
            })

            // Appends the loaded page (isRefresh true), which keeps items in edit mode with their
            // existing ticks.
            loadStateSingle.observe(this@MsgCenterBatchActivity, Observer {
                mAdapter.loadMoreComplete()
                updateMessageList(viewModel.messageList.value!!, true)
            })

            // Steps the offset back after a failed page so the next request asks for the same page
            // again: offset 0 is raised to 20 by load-more, then returns to 0 here, and the next
            // load-more asks for 20 again.
            loadStateMulti.observe(this@MsgCenterBatchActivity, Observer {
                mAdapter.loadMoreFail()
                offset -= pageSize
            })

            // Replaces the whole list (isRefresh false), which clears all ticks, and stops the
            // pull-to-refresh spinner.
            loadStatePaged.observe(this@MsgCenterBatchActivity, Observer {
                updateMessageList(viewModel.messageList.value!!, false)
                msgcenter_batch_refresh_layout.isRefreshing = false
            })

            loadStatePagedMulti.observe(this@MsgCenterBatchActivity, Observer {
                msgcenter_batch_refresh_layout.isRefreshing = false
            })

            // Success of deleteSelectedMessages: the ticked rows are dropped before the event is
            // posted, and the event is posted only in delete mode.
            operateFlag.observe(this@MsgCenterBatchActivity, Observer {
                LoadingDialog.dismiss()
                removeCheckedItems()
                if (batchType == 1) {
                    TuyaSdk.getEventBus().post(RefreshEvent("MESSAGE_BATCH_DELETE", absFamilyService.getCurrentHomeId(), selectedMsgIds))
                }
            })

            // Success of batchFavorite: the ticked rows are dropped, then a cancel event is posted
            // in mode 2 or a favorite event in mode 0.
            messageCount.observe(this@MsgCenterBatchActivity, Observer {
                LoadingDialog.dismiss()
                clearSelectedItems()
                if (batchType == 2) {
                    TuyaSdk.getEventBus().post(RefreshEvent("MESSAGE_BATCH_CANCEL", absFamilyService.getCurrentHomeId(), selectedMsgIds))
                } else if (batchType == 0) {
                    TuyaSdk.getEventBus().post(RefreshEvent("MESSAGE_BATCH_FAVORITE", absFamilyService.getCurrentHomeId(), selectedMsgIds))
                }
            })
        }
    }

    /**
     * Back and cancel both close the screen without applying anything.
     */
    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        when (v.id) {
            R.id.msgcenter_batch_back_iv -> {
                finish()
            }
            R.id.msgcenter_batch_select_all_tv -> {
                setSelectionState(true, true)
            }
            R.id.msgcenter_batch_cancle_tv -> {
                finish()
            }
            // The one action button runs the operation that belongs to batchType; any other value
            // does nothing.
            R.id.msgcenter_batch_delete_tv -> {
                when (batchType) {
                    0 -> {
                        batchFavorite(1)
                    }
                    1 -> {
                        deleteSelectedMessages()
                    }
                    2 -> {
                        batchFavorite(0)
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        reloadMessages()
    }

    override fun onLoadMoreRequested() {
        loadMoreMessages()
    }

    /**
     * position is used as an index into itemList. Rows react only while in edit mode: a header tap
     * toggles the header and all its messages, and a message tap toggles that message and then
     * recomputes its header.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.msgcenter_item_total_layout -> {
                if (itemList[position] is DateItemBean) {
                    if ((itemList[position] as DateItemBean).isEdit) {
                        (itemList[position] as DateItemBean).isChecked = !(itemList[position] as DateItemBean).isChecked

                        (itemList[position] as DateItemBean).subItems.forEach {
                            it.isChecked = (itemList[position] as DateItemBean).isChecked
                        }

                        for (item in messageList) {
                            // The date of a message is the text before the first space of its
                            // formatted gmtCreate, and that text is compared with the header's
                            // date.
                            if ((itemList[position] as DateItemBean).date == DateUtils.formatDateTime(item.centerMessageBean.gmtCreate).split(" ")[0]) {
                                item.isChecked = (itemList[position] as DateItemBean).isChecked
                            }
                        }

                        // Rebinds the list and refreshes the count on the action button.
                        mAdapter.setNewData(itemList)
                        updateDeleteButtonText()
                    }
                }
            }
            R.id.msgcenter_item_normal_layout -> {
                if (itemList[position] is MsgDetailBean) {
                    if ((itemList[position] as MsgDetailBean).isEdit) {
                        (itemList[position] as MsgDetailBean).isChecked = !(itemList[position] as MsgDetailBean).isChecked
                        // The same message is found in messageList by msgId, so that the flat list
                        // keeps the same tick.
                        for (item in messageList) {
                            if (item.centerMessageBean.msgId == (itemList[position] as MsgDetailBean).centerMessageBean.msgId) {
                                item.isChecked = (itemList[position] as MsgDetailBean).isChecked
                            }
                        }

                        // Unticking any message also unticks its date header.
                        if (!(itemList[position] as MsgDetailBean).isChecked) {
                            for (item1 in itemList) {
                                if (item1 is DateItemBean) {
                                    if (item1.date == DateUtils.formatDateTime((itemList[position] as MsgDetailBean).centerMessageBean.gmtCreate).split(" ")[0]) {
                                        item1.isChecked = false
                                    }
                                }
                            }
                        }

                        // Re-ticks the header once none of its sub-items is unticked: with 3
                        // messages and 2 already ticked, ticking the third ticks the header.
                        for (item in itemList) {
                            if (item is DateItemBean) {
                                if (item.date == DateUtils.formatDateTime((itemList[position] as MsgDetailBean).centerMessageBean.gmtCreate).split(" ")[0]) {
                                    val notCheckedItems = item.subItems.filter {
                                        it.isChecked == false
                                    }

                                    if (notCheckedItems.isEmpty()) {
                                        item.isChecked = true
                                    }
                                }
                            }
                        }
                        mAdapter.setNewData(itemList)
                        updateDeleteButtonText()
                    }
                }
            }
            // The attachment area is handled like the normal row, so tapping either one toggles
            // the same message.
            R.id.msgcenter_item_attach_layout -> {
                if (itemList[position] is MsgDetailBean) {
                    if ((itemList[position] as MsgDetailBean).isEdit) {
                        (itemList[position] as MsgDetailBean).isChecked = !(itemList[position] as MsgDetailBean).isChecked
                        for (item in messageList) {
                            if (item.centerMessageBean.msgId == (itemList[position] as MsgDetailBean).centerMessageBean.msgId) {
                                item.isChecked = (itemList[position] as MsgDetailBean).isChecked
                            }
                        }

                        if (!(itemList[position] as MsgDetailBean).isChecked) {
                            for (item1 in itemList) {
                                if (item1 is DateItemBean) {
                                    if (item1.date == DateUtils.formatDateTime((itemList[position] as MsgDetailBean).centerMessageBean.gmtCreate).split(" ")[0]) {
                                        item1.isChecked = false
                                    }
                                }
                            }
                        }

                        for (item in itemList) {
                            if (item is DateItemBean) {
                                if (item.date == DateUtils.formatDateTime((itemList[position] as MsgDetailBean).centerMessageBean.gmtCreate).split(" ")[0]) {
                                    val notCheckedItems = item.subItems.filter {
                                        it.isChecked == false
                                    }

                                    if (notCheckedItems.isEmpty()) {
                                        item.isChecked = true
                                    }
                                }
                            }
                        }

                        mAdapter.setNewData(itemList)
                        updateDeleteButtonText()
                    }
                }
            }
        }
    }


    /**
     * Requests the first page (offset 0); the final argument true marks a reload rather than a
     * load-more.
     */
    private fun reloadMessages() {
        offset = 0
        var condition = Condition()
        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
            condition.startTime = DateUtils.parseMillis("yyyy-MM-dd", startTime)
            condition.endTime = DateUtils.parseMillis("yyyy-MM-dd", endTime)
        }
        // Devices are filtered only when at least one ID came in the intent.
        if (deviceIds.size > 0) {
            condition.deviceIds = deviceIds
        }
        // Only mode 0, whose action is batchFavorite(1), sends favorite = 0 in the query.
        if (batchType == 0) {
            condition.favorite = 0
        }
        viewModel.queryMessages(absFamilyService.getCurrentHomeId(), messageType, offset, pageSize, condition, true)
    }

    /**
     * Requests the next page: offset goes from 0 to 20 with pageSize 20, and the final argument is
     * false.
     */
    private fun loadMoreMessages() {
        offset += pageSize
        var condition = Condition()
        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
            condition.startTime = DateUtils.parseMillis("yyyy-MM-dd", startTime)
            condition.endTime = DateUtils.parseMillis("yyyy-MM-dd", endTime)
        }
        if (deviceIds.size > 0) {
            condition.deviceIds = deviceIds
        }
        if (batchType == 0) {
            condition.favorite = 0
        }
        viewModel.queryMessages(absFamilyService.getCurrentHomeId(), messageType, offset, pageSize, condition, false)
    }

    // isRefresh == true appends the loaded page, otherwise the list is replaced
    private fun updateMessageList(items: ArrayList<MsgDetailBean>, isRefresh: Boolean) {
        // Row count shown before the update. When appending to 25 rows, the list later scrolls to
        // row 24, the last row from before the append. A replace sets it to 0 and skips the
        // scroll.
        var currentIndex = mAdapter.itemCount
        if (!isRefresh) {
            messageList.clear()
            itemList.clear()
            currentIndex = 0
        }
        messageList.addAll(items)
        // Regrouped from the whole flat list, so new messages that share a date land under that
        // date's existing header.
        itemList = MessageGrouper.groupByDate(messageList) as ArrayList<MultiItemEntity>
        if (messageList.size == 0) {
            msgcenter_batch_empty_layout.visibility = View.VISIBLE
        } else {
            msgcenter_batch_empty_layout.visibility = View.GONE
        }

        // A header is ticked when it has no unticked sub-items; a header with no sub-items also
        // counts as ticked.
        for (item in itemList) {
            if (item is DateItemBean) {
                val notCheckedItems = item.subItems.filter {
                    it.isChecked == false
                }

                if (notCheckedItems.isEmpty()) {
                    item.isChecked = true
                }
            }
        }

        mAdapter.setNewData(itemList)
        mAdapter.expandAll()
        if (currentIndex > 0) {
            msgcenter_batch_recycler_view.scrollToPosition(currentIndex - 1)
        }
        // true keeps the current ticks, false clears every tick; both leave the rows in edit mode.
        setEditMode(isRefresh)

        // A short page ends paging: 12 items with pageSize 20 calls loadMoreEnd. A full page of
        // exactly 20 leaves load-more enabled.
        if (items.size < pageSize) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * Both branches put the rows in edit mode; only false also clears all ticks, through
     * setSelectionState.
     */
    private fun setEditMode(isEdit: Boolean) {
        if (!isEdit) {
            setSelectionState(false, true)
        } else {
            for (item in itemList) {
                if (item is DateItemBean) {
                    item.isEdit = true
                    item.subItems.forEach {
                        it.isEdit = true
                    }
                }

                mAdapter.setNewData(itemList)
            }
        }
    }

    /**
     * Sets the edit flag and tick on every header, copies the header's tick to its sub-items, and
     * sets the same tick on every flat message, then refreshes the label.
     */
    private fun setSelectionState(isSelected: Boolean, isEdit: Boolean) {
        for (item in itemList) {
            if (item is DateItemBean) {
                item.isEdit = isEdit
                item.isChecked = isSelected
                item.subItems.forEach {
                    it.isEdit = isEdit
                    it.isChecked = item.isChecked
                }
            }
            mAdapter.setNewData(itemList)
        }

        for (item in messageList) {
            item.isChecked = isSelected
        }

        updateDeleteButtonText()
    }

    /**
     * Counts ticked MsgDetailBean rows in itemList and writes the action text followed by that
     * count in parentheses; batch types other than 0, 1 and 2 leave the label unchanged.
     */
    private fun updateDeleteButtonText() {
        var count = 0;
        for (item in itemList) {
            if (item is MsgDetailBean) {
                if (item.isChecked) {
                    count++
                }
            }
        }

        if (batchType == 0) {
            msgcenter_batch_delete_tv.text = getString(R.string.hs_msg_collect) + "(" + count + " " + getString(R.string.hs_item) + ")"
        } else if (batchType == 1) {
            msgcenter_batch_delete_tv.text = getString(R.string.ty_delete) + "(" + count + " " + getString(R.string.hs_item) + ")"
        } else if (batchType == 2) {
            msgcenter_batch_delete_tv.text = getString(R.string.hs_msg_cancel_collect) + "(" + count + " " + getString(R.string.hs_item) + ")"
        }
    }

    /**
     * Gathers the msgIds of ticked messages in itemList and sends them for deletion; the rows are
     * removed only when operateFlag reports success.
     */
    private fun deleteSelectedMessages() {
        var isCheckedList = ArrayList<String>()

        for (item in itemList) {
            if (item is MsgDetailBean) {
                if (item.isChecked) {
                    isCheckedList.add(item.centerMessageBean.msgId)
                }
            }
        }

        // With nothing ticked, no request is sent and no dialog is shown.
        if (isCheckedList.size == 0) {
            return
        }

        // Replaces the IDs from any earlier request, so the success event carries only this batch.
        selectedMsgIds.clear()
        selectedMsgIds.addAll(isCheckedList)

        StatHelper.trackEvent("4550082fbacb9409548d89b6951f8c03", HashMap())

        LoadingDialog.show(this)
        viewModel.batchOperateMessages(absFamilyService.getCurrentHomeId(), isCheckedList, messageType)
    }


    /**
     * type is 1 when called from mode 0 and 0 when called from mode 2; results arrive through the
     * messageCount observer.
     */
    private fun batchFavorite(type: Int) {
        var isCheckedList = ArrayList<String>()

        for (item in itemList) {
            if (item is MsgDetailBean) {
                if (item.isChecked) {
                    isCheckedList.add(item.centerMessageBean.msgId)
                }
            }
        }

        // With nothing ticked, no request is sent and no dialog is shown.
        if (isCheckedList.size == 0) {
            return
        }

        selectedMsgIds.clear()
        selectedMsgIds.addAll(isCheckedList)

        StatHelper.trackEvent("4550082fbacb9409548d89b6951f8c03", HashMap())

        LoadingDialog.show(this)

        viewModel.batchOperateMessageList(absFamilyService.getCurrentHomeId(), isCheckedList, type)
    }

    /**
     * Drops ticked messages from messageList, then keeps in itemList only rows that are not
     * ticked. A header with an unticked message survives, because that unticked message keeps the
     * header unticked.
     */
    private fun removeCheckedItems() {
        for (item in itemList) {
            if (item is MsgDetailBean) {
                if (item.isChecked && messageList.contains(item)) {
                    messageList.remove(item)
                }
            }
        }

        itemList = itemList.filter {
            !(it is DateItemBean && it.isChecked) && !(it is MsgDetailBean && it.isChecked)
        } as ArrayList<MultiItemEntity>
        mAdapter.setNewData(itemList)

        updateDeleteButtonText()
    }

    /**
     * The same removal as removeCheckedItems, run after batchFavorite succeeds, so the changed
     * messages leave this screen's list.
     */
    private fun clearSelectedItems() {
        for (item in itemList) {
            if (item is MsgDetailBean) {
                if (item.isChecked && messageList.contains(item)) {
                    messageList.remove(item)
                }
            }
        }

        itemList = itemList.filter {
            !(it is DateItemBean && it.isChecked) && !(it is MsgDetailBean && it.isChecked)
        } as ArrayList<MultiItemEntity>
        mAdapter.setNewData(itemList)

        updateDeleteButtonText()
    }

    override fun getPageName(): String {
        return "javaClass"
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
