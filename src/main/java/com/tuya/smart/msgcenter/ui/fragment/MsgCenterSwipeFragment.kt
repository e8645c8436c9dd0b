/*
 * Shows one category of messages for a home as a date-grouped, paged list with pull-to-refresh,
 * load-more and a right-swipe menu to collect, uncollect and delete. Requests go through
 * MsgCenterViewModel with an offset and a Condition built from the fragment arguments. The
 * LiveData observers merge each returned MsgDetailBean page into mOriginList and rebuild the
 * grouped mChangelist that the adapter shows. Swipe actions queue message ids, show a loading
 * dialog and wait for a view-model callback before they edit both lists. Changes are posted on the
 * Tuya event bus so other instances, the type 4 list above all, can patch or reload themselves.
 */
package com.tuya.smart.msgcenter.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.msgcenter.base.BaseFragment
import com.tuya.smart.msgcenter.bean.DateItemBean
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.msgcenter.bean.RefreshEvent
import com.tuya.smart.msgcenter.bean.ResultBean
import com.tuya.smart.msgcenter.event.RefreshMessageModel
import com.tuya.smart.msgcenter.manager.WrapContentLinearLayoutManager
import com.tuya.smart.msgcenter.viewModel.MsgCenterViewModel
import com.tuya.smart.optimus.security.base.api.bean.message.Condition
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import unnamed.LoadingDialog
import unnamed.MessageFactory
import unnamed.MessageGrouper
import unnamed.R
import unnamed.StatHelper
import unnamed.SwipeMenuBridge
import unnamed.SwipeMenuItemBuilder
import unnamed.DateUtils
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.getViewModel

/**
 * Serves as its own refresh, load-more, child-click, swipe-menu and event-bus listener, so every
 * UI and bus callback lands here and works on the same two lists.
 */
class MsgCenterSwipeFragment : BaseFragment,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    RefreshMessageModel,
    SwipeMenuCreator,
    SwipeMenuItemClickListener {

    /**
     * Message category, sent to the view model and put in bus payloads. The value 4 switches on
     * favorite-only behaviour: a full reload on batch events, and filtering to favorite == 1 after
     * a collect change.
     */
    private var type = 0
    /**
     * Row offset of the last requested page. requestFirstPage resets it to 0, each load-more
     * raises it by pageSize, and a failed page lowers it again, for example 0, 20, 40, then back
     * to 20.
     */
    var offset = 0
        private set
    /**
     * Home id for every request. While it is 0, ensureFamilyThenRefresh asks the family service
     * for it first, and requestFirstPage sends nothing.
     */
    private var locationId: Long = 0
    /**
     * When true, no swipe creator or menu-click listener is set, so rows cannot be swiped.
     */
    private var showDelete: Boolean = false
    /**
     * First visible adapter position, updated on every scroll-state change while the layout
     * manager is a LinearLayoutManager.
     */
    var firstVisiblePosition: Int =  0
        private set
    /**
     * Guards onResume so the first load runs once for each fragment instance.
     */
    private var loaded = false
    private lateinit var absFamilyService: AbsFamilyService

    //收藏/取消收藏时，id列表
    private val selectedMsgIds = ArrayList<String>()

    /**
     * Built lazily with an empty list; on every list change its data is replaced with mChangelist
     * through setNewData.
     */
    private val mAdapter by lazy {
        MessageFactory.createAdapter(TuyaSdk.getApplication(), true, ArrayList())
    }
    /**
     * Page size for every query; a shorter page ends load-more in refreshMessages.
     */
    private val pageSize: Int = 20

    /**
     * Start and end times, kept as strings from the arguments. Both must be non-empty to go into
     * the Condition, and text that is not a whole number becomes null through toLongOrNull.
     */
    private var startDate = ""
    private var endDate = ""
    private var deviceIds = ArrayList<String>()

    //原始数据
    lateinit var mOriginList : ArrayList<MsgDetailBean>
        private set

    //改变后的数据
    private lateinit var mChangelist : ArrayList<MultiItemEntity>

    /**
     * Obtained lazily, the first time observeViewModel or a request uses it, scoped to this
     * fragment.
     */
    private val viewModel by lazy {
         getViewModel(this,MsgCenterViewModel::class.java)
    }

    override fun getLayoutId(): Int= R.layout.msgcenter_fragment_swipe_delete

    public constructor(){}

    /**
     * Sets up the refresh spinner with a 70 px pull distance, the swipe menu when allowed, and the
     * recycler view with a WrapContentLinearLayoutManager and the shared adapter.
     */
    override fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.msg_center_refresh_layout)
            .setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED)
        requireView().findViewById<SwipeRefreshLayout>(R.id.msg_center_refresh_layout).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.msg_center_refresh_layout).setDistanceToTriggerSync(70)
        // The creator and the click handler are set together because onMenuItemClick depends on
        // the button order that onCreateMenu builds.
        if (!showDelete) {
            //滑动左边菜单
            requireView().findViewById<SwipeMenuRecyclerView>(R.id.msg_center_recycler_view).setSwipeMenuCreator(this)
            //右边按钮点击事件
            requireView().findViewById<SwipeMenuRecyclerView>(R.id.msg_center_recycler_view).setSwipeMenuItemClickListener(this)
        }
        val linearLayout = requireView().findViewById<SwipeMenuRecyclerView>(R.id.msg_center_recycler_view)
        linearLayout.layoutManager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        linearLayout.adapter = mAdapter
    }

    /**
     * Reads back the arguments written by newInstance. It then creates both lists, fetches the
     * family service, attaches the view-model observers and registers on the bus; onDestroyView
     * undoes the registration.
     */
    override fun initData() {

        arguments?.let {
            locationId = requireArguments()
                .getLong("locationId")
            type = requireArguments().getInt("type")
            startDate = requireArguments().getString("startDate").toString()
            endDate = requireArguments().getString("endDate").toString()

            deviceIds = requireArguments().getStringArrayList("deviceIds") as ArrayList<String>
            showDelete = requireArguments().getBoolean("showDelete")

        }
        // Every later load result, swipe action and bus event edits or replaces these lists, so
        // they must exist before any of them arrives.
        mOriginList = ArrayList()
        mChangelist = ArrayList()
        absFamilyService = MessageFactory.getService(AbsFamilyService::class.java)
        observeViewModel()
        TuyaSdk.getEventBus().register(this)
    }


    private fun observeViewModel(){
        // Any text result, success or error, closes the loading dialog and drops the queued ids,
        // so the next collect change starts with an empty selection.
        viewModel.getTextLiveData().observe(this){
            ToastUtil2.showToast(activity, it)
            LoadingDialog.dismiss()
            selectedMsgIds.clear()
        }

        // Resets the load-more footer, then appends the view model's current list as a further
        // page. messageList must already be set when this state fires, or the !! throws.
        viewModel.loadStateSingle.observe(this){
            mAdapter.loadMoreComplete()
            refreshMessages(
                viewModel.messageList.value!!,
                true
            )
        }
        // A failed page reports loadMoreFail and undoes the offset step from requestNextPage, so
        // the next load-more asks for the same rows again.
        viewModel.loadStateMulti.observe(this){
            mAdapter.loadMoreFail()
            offset -= pageSize
        }
        // Replaces all shown data with the returned list and stops the pull-to-refresh spinner.
        viewModel.loadStatePaged.observe(this){
            refreshMessages(
                viewModel.messageList.value!!,
                false
            )
            requireView().findViewById<SwipeRefreshLayout>(R.id.msg_center_refresh_layout).setRefreshing(false)

        }
        // Only stops the spinner; the rows already shown stay as they are.
        viewModel.loadStatePagedMulti.observe(this){
            requireView().findViewById<SwipeRefreshLayout>(R.id.msg_center_refresh_layout).setRefreshing(false)
        }
        // The delete request has finished, so deleteSelected removes the rows in mChangelist that
        // are flagged isChecked.
        viewModel.operateFlag.observe(this){
            LoadingDialog.dismiss()
            deleteSelected()
        }
        // The emitted value becomes the new favorite flag of every id in selectedMsgIds; a null
        // value only closes the dialog.
        viewModel.messageCount.observe(this){
            LoadingDialog.dismiss()
            it?.let { favorite -> updateFavoriteState(favorite.toInt()) }
        }
    }

    /**
     * Binds load-more to the recycler view, sends child clicks to onItemChildClick and records the
     * first visible row whenever the scroll state changes.
     */
    override fun initListener() {
        mAdapter.setOnLoadMoreListener(this, requireView().findViewById(R.id.msg_center_recycler_view))
        mAdapter.onItemChildClickListener = this
        requireView().findViewById<SwipeMenuRecyclerView>(R.id.msg_center_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                }
            }
        })
    }

    /**
     * Left empty; the first load starts from onResume instead.
     */
    override fun loadData() {
    }

    /**
     * Pull-to-refresh and every internal reload take this single path to requestFirstPage.
     */
    override fun onRefresh() {
        requestFirstPage()
    }

    override fun onLoadMoreRequested() {
        requestNextPage()
    }

    /**
     * position indexes mChangelist, the list the adapter shows, so the lookup finds the tapped
     * row.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val viewId = view?.id
        //时间分组判断
        if (viewId == R.id.msgcenter_item_total_layout) {
            // A date header works as a group checkbox only while isEdit is set. Toggling it copies
            // the new state to its sub-items and to each original message whose formatted creation
            // time, up to the first space, equals the header date.
            if (mChangelist[position] is DateItemBean) {
                if ((mChangelist[position] as DateItemBean).isEdit) {
                    (mChangelist[position] as DateItemBean).isChecked = !(mChangelist[position] as DateItemBean).isChecked
                    val subItems = (mChangelist[position] as DateItemBean).subItems
                    for (bean in subItems) {
                        bean.isChecked = (mChangelist[position] as DateItemBean).isChecked
                    }
                    for (bean in mOriginList) {
                        if ((mChangelist[position] as DateItemBean).date ==
                            DateUtils.formatDateTime(bean.centerMessageBean.gmtCreate).split(" ")[0]
                        ) {
                            bean.isChecked = (mChangelist[position] as DateItemBean).isChecked
                        }
                    }
                    // Calling setNewData with the same list redraws everything, so the changed
                    // checkboxes appear.
                    mAdapter.setNewData(mChangelist)
                }
            }
            //未读跳转详情
        } else if (viewId == R.id.msgcenter_item_normal_layout || viewId == R.id.msgcenter_item_attach_layout) {
            // Tapping a message row marks it read and opens its detail page.
            markRead(position)
        }
    }

    /**
     * loaded turns true right after the first call, so later resumes never reload; later reloads
     * come from pull-to-refresh or bus events.
     */
    override fun onResume() {
        super.onResume()
        if (!loaded) {
            ensureFamilyThenRefresh()
            loaded = true
        }
    }

    /**
     * Runs for each row. When the third argument is 1, no menu is added. Otherwise index 0 is a
     * collect-type button and index 1 a red delete button, the order that onMenuItemClick reads
     * through getPosition.
     */
    override fun onCreateMenu(swipeLeftMenu: SwipeMenu?, swipeRightMenu: SwipeMenu?, position: Int) {
        if (position != 1) {
            val width = resources.getDimensionPixelSize(R.dimen.dp_80)
            val height = resources.getDimensionPixelSize(R.dimen.dp_80)

            // Values 4 and 5 get the yellow cancel-collect button, matching the item types that
            // onMenuItemClick always treats as uncollect.
            if (position == 4 || position == 5) {
                val deleteItem = SwipeMenuItemBuilder(activity)
                    .setBackground(R.drawable.msgcenter_delete_yellow_frame)
                    .setText(activity?.getString(R.string.hs_msg_cancel_collect))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height)
                swipeRightMenu?.addMenuItem(deleteItem)
            } else {
                val deleteItem = SwipeMenuItemBuilder(activity)
                    .setBackground(R.drawable.msgcenter_delete_blue_frame)
                    .setText(activity?.getString(R.string.hs_msg_collect))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height)
                swipeRightMenu?.addMenuItem(deleteItem)
            }

            val deleteItem = SwipeMenuItemBuilder(activity)
                .setBackground(R.drawable.msgcenter_delete_red_frame)
                .setText(activity?.getString(R.string.ty_delete))
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height)
            swipeRightMenu?.addMenuItem(deleteItem)
        }
    }

    /**
     * The adapter position indexes mChangelist. Date header rows are ignored; only MsgDetailBean
     * rows send a request.
     */
    override fun onMenuItemClick(menuBridge: SwipeMenuBridge) {
        menuBridge.closeMenu() // 关闭菜单
        val position = menuBridge.getAdapterPosition()

        if (mChangelist[position] is MsgDetailBean) {
            val menuPosition = menuBridge.getPosition()  // 左、右侧菜单中的position
            val msgId = (mChangelist[position] as MsgDetailBean).centerMessageBean.msgId   //消息id
            // Item types 4 and 5 always send favorite 0. Other rows toggle: favorite 1 sends 0,
            // and any other value sends 1.
            if (menuPosition == 0) { //右侧收藏按钮点击

                if (mChangelist[position].itemType == 4 ||
                    mChangelist[position].itemType == 5) {
                    sendCollectRequest(msgId, 0)
                } else {
                    if ((mChangelist[position] as MsgDetailBean).centerMessageBean.favorite == 1) {
                        sendCollectRequest(msgId, 0)
                    } else {
                        sendCollectRequest(msgId, 1)
                    }
                }

            } else {  //右侧删除按钮点击
                (mChangelist[position] as MsgDetailBean).isChecked = true
                // The row is flagged before the request because deleteSelected, run when
                // operateFlag fires, removes rows by that flag and not by id.
                deleteMessage(msgId)
            }
        }
    }

    /**
     * With no home id yet, a one-shot getter waits for the current family. On its first callback
     * it unregisters itself, stores the id and reloads. With an id already set, it reloads at
     * once.
     */
    private fun ensureFamilyThenRefresh() {
        if (locationId == 0L) {
            absFamilyService.registerCurrentFamilyGetter(object : OnCurrentFamilyGetter {
                override fun onCurrentFamilyGet(currentFamilyId: Long, homeName: String?) {
                    absFamilyService.unregisterCurrentFamilyGetter(this)
                    locationId = currentFamilyId
                    onRefresh()
                }
            })
        } else {
            onRefresh()
        }
    }

    /**
     * Sets readStatus to 1 on the grouped row and on every original with the same msgId, redraws
     * that row, then routes to "messageDetail" with the type and the message bean.
     */
    private fun markRead(position: Int) {
        (mChangelist[position] as MsgDetailBean).centerMessageBean.readStatus = 1
        for (bean in mOriginList) {
            if (bean.centerMessageBean.msgId == (mChangelist[position] as MsgDetailBean).centerMessageBean.msgId) {
                bean.centerMessageBean.readStatus = 1
            }
        }
        mAdapter.notifyItemChanged(position)
        val bundle = Bundle()
        bundle.putInt("MESSAGE_TYPE", type)
        bundle.putSerializable("MESSAGE_ENTITY", (mChangelist[position] as MsgDetailBean).centerMessageBean)
        UrlRouter.execute(UrlRouter.makeBuilder(requireActivity(), "messageDetail", bundle))
    }

    /**
     * Appends the page to mOriginList or replaces it, regroups the whole list by date into
     * mChangelist, then updates the empty view, header checks, scroll position and load-more
     * footer. size is the adapter count before the merge: on an append with 25 items shown it
     * scrolls to 24, the old last item. On a replace it is 0, so it does not scroll.
     */
    private fun refreshMessages(entities: ArrayList<MsgDetailBean>, append: Boolean) {
        var size: Int = mAdapter.itemCount
        if (!append) {
            mOriginList.clear()
            mChangelist.clear()
            size = 0
        }

        mOriginList.addAll(entities)
        mChangelist = MessageGrouper.groupByDate(mOriginList) as ArrayList<MultiItemEntity>
        // An empty result shows the empty layout and posts MESSAGE_HIDDEN_FLOATING with false for
        // this type; otherwise it hides the layout and posts true.
        if (mOriginList.size == 0) {
            requireView().findViewById<View>(R.id.msgcenter_empty_layout).setVisibility(View.VISIBLE)
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_HIDDEN_FLOATING", absFamilyService.getCurrentHomeId(), ResultBean(false, type)))
        } else {
            requireView().findViewById<View>(R.id.msgcenter_empty_layout).setVisibility(View.GONE)
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_HIDDEN_FLOATING", absFamilyService.getCurrentHomeId(), ResultBean(true, type)))
        }
        // A header is set checked when every sub-item is checked, which includes a header with
        // none because all is true on empty. This step never clears a header.
        for (sssss : MultiItemEntity in mChangelist){
            if (sssss is DateItemBean){
                val subItems = sssss.subItems
                val isAllChecked = subItems.all { it.isChecked }
                //这里实现联动效果，用子项的全选状态，控制日期的默认状态。
                if (isAllChecked) sssss.setChecked(isAllChecked)

            }
        }
        mAdapter.setNewData(mChangelist)
        // expandAll runs after setNewData so the sub-items under each header are visible.
        mAdapter.expandAll()

        if (size > 0) {
            requireView().findViewById<SwipeMenuRecyclerView>(R.id.msg_center_recycler_view).scrollToPosition(size - 1)
        }
        // A page shorter than pageSize ends load-more: 13 rows of 20 calls loadMoreEnd(true),
        // while exactly 20 leaves load-more open for another page.
        if (entities.size < pageSize) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * Starts at offset 0 with a fresh Condition; the last argument, true, marks a first-page
     * query. Nothing is sent while locationId is 0, so ensureFamilyThenRefresh or MESSAGE_REFRESH
     * must set it first.
     */
    private fun requestFirstPage() {
        offset = 0
        val condition = Condition()
        if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
            condition.startTime = startDate.toLongOrNull()
            condition.endTime = endDate.toLongOrNull()
        }

        if (deviceIds.size > 0) {
            condition.deviceIds = deviceIds;
        }
        if (locationId != 0L) {
            viewModel.queryMessages(locationId, type, offset, pageSize, condition,true)
        }
    }

    /**
     * Moves the offset forward before asking, for example from 20 to 40, and passes false as a
     * next-page query. Unlike the first page, it sends even when locationId is 0.
     */
    private fun requestNextPage() {
        offset += pageSize
        val condition = Condition()
        if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
            condition.startTime = startDate.toLongOrNull()
            condition.endTime = endDate.toLongOrNull()
        }
        if (deviceIds.size > 0) {
            condition.deviceIds = deviceIds;
        }
        viewModel.queryMessages(locationId, type, offset, pageSize, condition, false)
    }

    /**
     * The parameter holds a message id. The id is queued in selectedMsgIds so updateFavoriteState
     * can apply the result when messageCount fires.
     */
    private fun sendCollectRequest(position: String, favorite: Int) {
        selectedMsgIds.add(position)
        val ids = ArrayList<String>()

        ids.add(position)
        LoadingDialog.show(activity)
        viewModel.batchOperateMessageList(locationId, ids, favorite)
    }

    /**
     * The parameter holds a message id. The row must already carry isChecked, since deleteSelected
     * removes rows by that flag.
     */
    private fun deleteMessage(position: String) {
        StatHelper.trackEvent("754f64fa51f7a0f9c77ea9e7ac401c8b", HashMap())
        val ids = ArrayList<String>()

        ids.add(position)
        LoadingDialog.show(activity)
        viewModel.batchOperateMessages(locationId, ids, type)
    }

    /**
     * Removes each checked message from mOriginList and queues its id, then rebuilds mChangelist
     * without checked headers or messages. The ids go out through postDeleteEvent before the
     * clear, and the floating flag is posted as true while rows remain and false when none are
     * left.
     */
    private fun deleteSelected() {
        for (item : MultiItemEntity in mChangelist){
            if (item is MsgDetailBean){
                if (item.isChecked){
                    if (mOriginList.contains(item)){
                        mOriginList.remove(item)
                    }
                    selectedMsgIds.add(item.centerMessageBean.msgId)
                }
            }

        }
        mChangelist = ArrayList((mChangelist.filter{
            !(it is DateItemBean && it.isChecked) && !(it is MsgDetailBean && it.isChecked)
        }))

        postDeleteEvent()
        selectedMsgIds.clear()
        mAdapter.setNewData(mChangelist)
        if (mChangelist.size > 0) {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_HIDDEN_FLOATING", absFamilyService.getCurrentHomeId(), ResultBean(true, type)))
        } else {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_HIDDEN_FLOATING", absFamilyService.getCurrentHomeId(), ResultBean(false, type)))
        }
    }

    /**
     * Writes the new favorite flag to each queued id in both lists. For type 4 both lists are cut
     * to entries with favorite == 1; only MsgDetailBean items pass that filter, so date headers
     * also drop out of mChangelist.
     */
    private fun updateFavoriteState(favorite: Int) {
        for (entity : MultiItemEntity in mChangelist){
            for (str in selectedMsgIds){
                if (entity is MsgDetailBean){
                    if (str == entity.centerMessageBean.msgId){
                        entity.centerMessageBean.favorite = favorite

                    }

                }
            }
        }
        for (entity in mOriginList) {
            for (str in selectedMsgIds) {
                if (str == entity.centerMessageBean.msgId) {
                    entity.centerMessageBean.favorite = favorite
                }
            }
        }
        if (type == 4) {
            mChangelist = ArrayList(mChangelist.filter { it is MsgDetailBean && it.centerMessageBean.favorite == 1 })
            mOriginList = ArrayList(mOriginList.filter { it.centerMessageBean.favorite == 1 })
        }
        // Posted before the clear so the event is built while selectedMsgIds still holds the ids.
        postFavoriteEvent()
        selectedMsgIds.clear()
        mAdapter.setNewData(mChangelist)
        if (mChangelist.size > 0) {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_HIDDEN_FLOATING", absFamilyService.getCurrentHomeId(), ResultBean(true, type)))
        } else {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_HIDDEN_FLOATING", absFamilyService.getCurrentHomeId(), ResultBean(false, type)))
        }
    }

    /**
     * Keeps this list in step with changes made elsewhere. A type 4 instance reloads in full on
     * batch events; other types patch their rows with the id list in event.data.
     */
    public override fun onEventMainThread(event: RefreshEvent) {
        when (event.message) {
            "MESSAGE_BATCH_FAVORITE" -> {
                if (type == 4) {
                    onRefresh()
                } else {
                    favoriteMessages(event.data as ArrayList<String>)
                }
            }
            "MESSAGE_BATCH_CANCEL" -> {
                if (type == 4) {
                    onRefresh()
                } else {
                    unfavoriteMessages(event.data as ArrayList<String>)
                }
            }
            "MESSAGE_BATCH_DELETE" -> {
                if (type == 4) {
                    onRefresh()
                } else {
                    removeMessagesById(event.data as ArrayList<String>)
                }
            }
            "MESSAGE_FAVORITE_CANCEL" -> if (type != 4) {
                unfavoriteMessages(event.data as ArrayList<String>)
            }
            "MESSAGE_FAVORITE_DELETE" -> if (type != 4) {
                removeMessagesById(event.data as ArrayList<String>)
            }
            "MESSAGE_OTHER_FAVORITE" -> if (type == 4) {
                onRefresh()
            }
            "MESSAGE_OTHER_DELETE" -> if (type == 4) {
                onRefresh()
            }
            "MESSAGE_REFRESH" -> {
                // Switches to the home in the event, then reloads from the first page.
                locationId = event.familyId
                onRefresh()
            }

        }
    }


    /**
     * Flags every original and grouped message whose id is in ids as checked, then filters the
     * flagged ones out of both lists. Ids with no match change nothing, and date headers are kept.
     */
    private fun removeMessagesById(ids: ArrayList<String>) {
        for (entity in mOriginList) {
            for (str in ids) {
                if (entity.centerMessageBean.msgId == str) {
                    entity.isChecked = true
                }
            }
        }
        mOriginList = ArrayList(mOriginList.filter { !it.isChecked })
        for (entity in mChangelist) {
            for (str in ids) {
                if (entity is MsgDetailBean){
                    if (entity.centerMessageBean.msgId == str) {
                        entity.setChecked(true)
                    }
                }
            }
        }
        mChangelist = ArrayList(mChangelist.filter { !(it is MsgDetailBean && it.isChecked) })
        mAdapter.setNewData(mChangelist)
    }

    /**
     * Sets favorite to 0 on matching messages in both lists and redraws; no row is removed.
     */
    private fun unfavoriteMessages(ids: ArrayList<String>) {
        for (entity in mOriginList) {
            for (str in ids) {
                if (entity.centerMessageBean.msgId == str) {
                    entity.centerMessageBean.favorite = 0
                }
            }
        }


        for (entity in mChangelist) {
            for (str in ids) {
                if (entity is MsgDetailBean){
                    if (entity.centerMessageBean.msgId == str) {
                        entity.centerMessageBean.favorite = 0
                    }
                }
            }
        }
        mAdapter.setNewData(mChangelist)
    }

    /**
     * Works like unfavoriteMessages but sets favorite to 1.
     */
    private fun favoriteMessages(ids: ArrayList<String>) {
        for (entity in mChangelist) {
            for (str in ids) {
                if (entity is MsgDetailBean){
                    if (entity.centerMessageBean.msgId == str) {
                        entity.centerMessageBean.favorite = 1
                    }
                }

            }
        }
        for (entity in mOriginList) {
            for (str in ids) {
                if (entity.centerMessageBean.msgId == str) {
                    entity.centerMessageBean.favorite = 1
                }
            }
        }
        mAdapter.setNewData(mChangelist)
    }

    /**
     * Lists other than type 4 only tell the type 4 list to reload, with an empty payload; the type
     * 4 list sends the deleted ids so other lists can remove those rows.
     */
    private fun postDeleteEvent() {
        if (type != 4) {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_OTHER_DELETE", absFamilyService.getCurrentHomeId(), Any()))
        } else {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_FAVORITE_DELETE", absFamilyService.getCurrentHomeId(), selectedMsgIds))
        }
    }

    /**
     * Same split for collect changes: type 4 reports the cancelled ids, and other lists ask the
     * type 4 list to reload.
     */
    private fun postFavoriteEvent() {
        if (type != 4) {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_OTHER_FAVORITE", absFamilyService.getCurrentHomeId(), Any()))
        } else {
            TuyaSdk.getEventBus()
                .post(RefreshEvent("MESSAGE_FAVORITE_CANCEL", absFamilyService.getCurrentHomeId(), selectedMsgIds))
        }
    }



    companion object {
        @JvmStatic
        fun newInstance(locationId: Long, type: Int, startDate: String, endDate: String, deviceIds:  ArrayList<String>, showDelete: Boolean): MsgCenterSwipeFragment {
            val swipeDeleteFragment = MsgCenterSwipeFragment()
            val bundle = Bundle()
            bundle.putLong("locationId", locationId)
            bundle.putInt("type", type)
            bundle.putString("startDate", startDate)
            bundle.putString("endDate", endDate)
            bundle.putStringArrayList("deviceIds",deviceIds)
            bundle.putBoolean("showDelete",showDelete)
            swipeDeleteFragment.arguments = bundle
            return swipeDeleteFragment
        }
    }



    /**
     * Clears the queued ids and unregisters from the bus that initData registered on, so bus
     * events stop reaching a fragment whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        selectedMsgIds.clear()
        TuyaSdk.getEventBus().unregister(this)
    }
}
