/*
 * Hosts a tabbed message center: four MsgCenterSwipeFragment pages (message types 1 to 4) in a
 * NoScrollViewPager linked to a PagerTab, under a toolbar with the user avatar, the current family
 * name and a calendar button. The shared `position` field tracks the selected tab and decides what
 * the date dialog, the floating batch menu and the "messageBatch" route act on. initView reads
 * absFamilyService and the view model's message types, so initData must run before it. Family
 * changes and RefreshEvent posts on the TuyaSdk event bus update the toolbar and the floating
 * menu. Network broadcasts drive an offline tip.
 */
package com.tuya.smart.msgcenter.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.FragmentToolBar
import com.tuya.smart.android.base.broadcast.NetworkBroadcastReceiver
import com.tuya.smart.android.base.event.NetWorkStatusEvent
import com.tuya.smart.android.base.event.NetWorkStatusEventModel
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver
import com.tuya.smart.familylist.api.AbsFamilyListService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.hometab.activity.FamilyHomeActivity
import com.tuya.smart.msgcenter.base.BaseFragment
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.msgcenter.bean.RefreshEvent
import com.tuya.smart.msgcenter.bean.ResultBean
import com.tuya.smart.msgcenter.event.RefreshMessageModel
import com.tuya.smart.msgcenter.viewModel.MsgCenterViewModel
import com.tuya.smart.msgcenter.widget.fab.FloatingActionButton
import com.tuya.smart.msgcenter.widget.fab.FloatingActionMenu
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.NoScrollViewPager
import com.tuya.smart.uispecs.component.tab.PagerTab
import kotlin.jvm.JvmStatic
import unnamed.DeviceSelectDateDialog
import unnamed.MessageFactory
import unnamed.MsgCenterViewPagerAdapter
import unnamed.R
import unnamed.StatHelper
import unnamed.UrlRouter
import unnamed.getViewModel
import unnamed.ViewUtils

class MsgCenterFragment : BaseFragment(), View.OnClickListener, NetWorkStatusEvent,
    OnFamilyChangeExObserver, RefreshMessageModel, PagerTab.OnItemTabClickListener {

    /**
     * Set on the first onResume and never reset, so setUserVisibleHint only closes the floating
     * menu once the fragment has been resumed.
     */
    private var resumed = false

    /**
     * Index i holds the page for message type i + 1; the last index is treated as the favorites
     * tab by onClick and onItemTabClick.
     */
    private var fragments: ArrayList<MsgCenterSwipeFragment> = ArrayList()

    /**
     * Passed to the adapter at creation, but initView later supplies the view model's message
     * types through setData.
     */
    private var titles: ArrayList<String> = ArrayList()

    private val viewModel: MsgCenterViewModel by lazy { getViewModel(this, MsgCenterViewModel::class.java) }

    private lateinit var absFamilyService: AbsFamilyService

    private lateinit var mHomeFuncManager: AbsFamilyListService

    /**
     * Built lazily with an empty page list; the real pages and titles arrive only when initView
     * calls setData.
     */
    private val adapter: MsgCenterViewPagerAdapter by lazy {
        val supportFragmentManager = activity?.supportFragmentManager
        val fragmentList = ArrayList<MsgCenterSwipeFragment>()

        return@lazy MsgCenterViewPagerAdapter(
            supportFragmentManager,
            fragmentList,
            titles
        )
    }

    /**
     * Zero-based index of the selected tab, updated only in onItemTabClick, so it stays 0 until
     * the user taps a tab.
     */
    private var position = 0
    /**
     * Created in initView and opened from the toolbar calendar button with the current tab index.
     */
    private lateinit var mDialog: DeviceSelectDateDialog


    companion object {
        @JvmStatic
        fun newInstance() =
            MsgCenterFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.msgcenter_fragment_layout
    }


    /**
     * Wires up the network receiver, the event bus and both family services before initView runs,
     * because initView calls absFamilyService.
     */
    override fun initData() {
        NetworkBroadcastReceiver.registerReceiver(activity)
        TuyaSdk.getEventBus().register(this)

        absFamilyService = MessageFactory.getService(AbsFamilyService::class.java)
        mHomeFuncManager = MessageFactory.getService(AbsFamilyListService::class.java)
        absFamilyService.registerFamilyChangeObserver(this)

        // Skipped when the fragment has no activity; initView later reads messageTypes.value from
        // this load.
        activity?.let {
            viewModel.loadMessageTypes(it)
        }

        //获取当前选择的家庭名称
        absFamilyService.registerCurrentFamilyGetter(object : OnCurrentFamilyGetter {
            // One-shot callback: it unregisters itself on first delivery, then shows
            // getCurrentHomeName() in the toolbar rather than the homeName argument.
            override fun onCurrentFamilyGet(homeId: Long, homeName: String?) {
                absFamilyService.unregisterCurrentFamilyGetter(this)
                requireView().findViewById<FragmentToolBar>(R.id.msg_center_tool_bar)
                    .setCenterRoomName(absFamilyService.getCurrentHomeName())
            }

        })
    }

    /**
     * Casts the host to FamilyHomeActivity, so this fragment only works inside that activity.
     */
    override fun initView() {
        (activity as FamilyHomeActivity).updateUserInfo(TuyaHomeSdk.getUserInstance().user)

        requireView().findViewById<FragmentToolBar>(R.id.msg_center_tool_bar).apply {
            setLeftAvater(TuyaHomeSdk.getUserInstance().user?.headPic)
            setRightImageRes(R.drawable.msgcenter_ic_calendar)
        }

        mDialog = DeviceSelectDateDialog(activity as FamilyHomeActivity)

        // Clearing first keeps a repeated initView from appending a second set of four pages.
        fragments.clear()
        //添加4个fragment
        fragments.add(
            MsgCenterSwipeFragment.newInstance(
                absFamilyService.getCurrentHomeId(),
                1,
                "",
                "",
                ArrayList<String>(),
                false
            )
        )
        fragments.add(
            MsgCenterSwipeFragment.newInstance(
                absFamilyService.getCurrentHomeId(),
                2,
                "",
                "",
                ArrayList<String>(),
                false
            )
        )
        fragments.add(
            MsgCenterSwipeFragment.newInstance(
                absFamilyService.getCurrentHomeId(),
                3,
                "",
                "",
                ArrayList<String>(),
                false
            )
        )
        fragments.add(
            MsgCenterSwipeFragment.newInstance(
                absFamilyService.getCurrentHomeId(),
                4,
                "",
                "",
                ArrayList<String>(),
                false
            )
        )

        // Type numbers 1 to 4 match tab indexes 0 to 3, which openBatchMessages relies on by
        // sending position + 1.
        adapter.setData(fragments, viewModel.messageTypes.value as List<String>)

        // With a limit of 4, all pages stay alive, so fragments[position] still has its list and
        // scroll state when the batch screen is opened.
        requireView().findViewById<NoScrollViewPager>(R.id.msg_center_view_pager)
            .offscreenPageLimit = 4

        requireView().findViewById<NoScrollViewPager>(R.id.msg_center_view_pager)
            .adapter = adapter

        requireView().findViewById<PagerTab>(R.id.msg_center_tab)
            .setViewPager(requireView().findViewById<NoScrollViewPager>(R.id.msg_center_view_pager))
    }

    override fun initListener() {
        requireView().findViewById<FragmentToolBar>(R.id.msg_center_tool_bar).apply {
            setRightOnClickListener(this@MsgCenterFragment)
            setLeftOnClickListener(this@MsgCenterFragment)
            setRoomOnClickListener(this@MsgCenterFragment)
        }

        requireView().findViewById<PagerTab>(R.id.msg_center_tab).setOnItemTabClickListener(this)

        requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_favorite)
            .setOnClickListener(this)
        requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_delete)
            .setOnClickListener(this)
        // Tapping outside the expanded floating menu collapses it.
        requireView().findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout)
            .setClosedOnTouchOutside(true)
    }

    /**
     * The toolbar buttons and both floating buttons share this handler, which dispatches on the
     * view id.
     */
    override fun onClick(view: View?) {
        ViewTrackerAgent.onClick(view)
        val id = view?.id
        when (id) {
            R.id.toolbar_right_iv -> {
                showDeviceSelectDialog()
            }
            R.id.toolbar_avater_iv -> {
                showHomeTab()
            }
            R.id.toolbar_room_name_tv -> {
                openFamilyList()
            }
            R.id.msg_center_action_favorite -> {
                // On the last (favorites) tab, "favorite" means removing favorites (type 2);
                // elsewhere it means batch collecting (type 0). With four pages, position 3 gives
                // 2 and position 1 gives 0.
                if (position == fragments.size - 1) {
                    openBatchMessages(2)
                } else {
                    openBatchMessages(0)
                }
            }
            R.id.msg_center_action_delete -> {
                openBatchMessages(1)
            }
        }

        // Every click except the avatar, including a null view, closes the host menu; the avatar
        // click instead opens it through showHomeTab.
        if (view == null || view.id != R.id.toolbar_avater_iv)
            (activity as FamilyHomeActivity).setMenuShowing(false)
    }


    private fun openFamilyList() {
        mHomeFuncManager.openFamilyList(activity, activity)
    }

    /**
     * A group id of 0 is ignored. Otherwise the toolbar name is updated and a MESSAGE_REFRESH
     * event carrying the new id is posted for the pages to reload.
     */
    override fun onFamilyChanged(gid: Long, name: String) {
        if (gid != 0L) {
            requireView().findViewById<FragmentToolBar>(R.id.msg_center_tool_bar)
                .setCenterRoomName(name)
            TuyaSdk.getEventBus().post(RefreshEvent("MESSAGE_REFRESH", gid, Any()))
        }
    }

    override fun onFamilyNameChanged(name: String) {
        requireView().findViewById<FragmentToolBar>(R.id.msg_center_tool_bar)
            .setCenterRoomName(name)
    }

    override fun onFamilyStateChanged(gid: Long, name: String, flag: Boolean) {

    }

    override fun onFragmentReady() {

    }

    override fun loadData() {

    }

    /**
     * Refreshes the avatar and checks connectivity each time the fragment resumes, so changes made
     * while it was paused appear.
     */
    override fun onResume() {
        super.onResume()
        this.resumed = true
        requireView().findViewById<FragmentToolBar>(R.id.msg_center_tool_bar)
            .setLeftAvater(TuyaHomeSdk.getUserInstance().user?.headPic)

        updateNetworkTip(NetworkUtil.isNetworkAvailable(context))
    }

    /**
     * Passes the selected tab index so the dialog works on the current message type.
     */
    private fun showDeviceSelectDialog() {
        mDialog.setPosition(position)
        mDialog.show()
        StatHelper.trackEvent("24d53654b38e82f6dfe033d37e921c95", HashMap())
    }

    /**
     * Packs the current page's scroll state and messages into a Bundle and routes to
     * "messageBatch". The start and end dates and device ids are always empty here.
     */
    private fun openBatchMessages(batchType: Int) {
        val bundle = Bundle()
        val ids = ArrayList<String>()
        bundle.putCharSequence(
            "message_start", ""
        )
        bundle.putCharSequence(
            "message_end", ""
        )
        // One-based message type, matching the numbers given to the pages in initView: tab 2 sends
        // 3.
        bundle.putInt(
            "MESSAGE_TYPE",
            position + 1
        )
        bundle.putSerializable("message_devices_id", ids)
        // Offset and first visible row let the batch screen open at the same place in the list.
        bundle.putInt(
            "message_offset", fragments[position].offset
        )
        bundle.putInt(
            "message_current_index",
            fragments[position].firstVisiblePosition
        )

        bundle.putInt(
            "message_batch_type", batchType
        )

        // For batch collect, only messages whose favorite flag is 0 are sent, since the others are
        // already collected. Every other type sends the page's whole original list.
        if (batchType == 0) {
            val originList = fragments[position].mOriginList.filter {
                it.centerMessageBean.favorite == 0
            }
            bundle.putSerializable(
                "message_current_list",
                originList as ArrayList<MsgDetailBean>
            )
        } else {
            bundle.putSerializable(
                "message_current_list",
                fragments[position].mOriginList
            )
        }


        UrlRouter.execute(UrlRouter.makeBuilder(requireActivity(), "messageBatch", bundle))
    }


    /**
     * The avatar click shows the host activity's menu; onClick leaves the menu flag set for this
     * id.
     */
    private fun showHomeTab() {
        (activity as FamilyHomeActivity).setMenuShowing(true)
        (activity as FamilyHomeActivity).showMenu()
    }

    /**
     * Network broadcasts arrive here after initData registers the receiver, which keeps the tip in
     * sync while the fragment is on screen.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel) {
        updateNetworkTip(eventModel.isAvailable)
    }

    /**
     * Pages report whether they have messages with MESSAGE_HIDDEN_FLOATING; the floating menu
     * changes only when the report is for the tab on screen.
     */
    override fun onEventMainThread(event: RefreshEvent) {
        when (event.message) {
            "MESSAGE_HIDDEN_FLOATING" -> {
                val resultBean = event.data as ResultBean
                // The payload holds a one-based message type, so 3 maps to tab index 2.
                val index = (resultBean.data as Int) - 1
                if (resultBean.success) {
                    if (position == index) {
                        requireView().findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout)
                            .visibility = View.VISIBLE
                    }
                } else {
                    if (position == index) {
                        requireView().findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout)
                            .visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Relabels the favorite button for the selected tab, sets the floating menu's visibility from
     * that page's message count, and tracks the tab switch.
     */
    override fun onItemTabClick(tabPosition: Int) {
        position = tabPosition
        // Tabs before the last one show "batch collect" with a white button; the last tab shows
        // "remove collect" in amber, matching the batch types chosen in onClick.
        if (position < fragments.size - 1) {
            requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_favorite)
                .labelText = activity?.resources?.getString(R.string.hs_batch_collect)
            requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_favorite)
                .setImageResource(R.drawable.msgcenter_ic_batch_favorite)
            requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_favorite)
                .colorNormal = ContextCompat.getColor(
                TuyaSdk.getApplication(),
                R.color.white
            )
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_favorite)
                .labelText = activity?.resources?.getString(R.string.hs_remove_collect)
            requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_favorite)
                .setImageResource(R.drawable.msgcenter_ic_delete_favorite)
            requireView().findViewById<FloatingActionButton>(R.id.msg_center_action_favorite)
                .colorNormal = ContextCompat.getColor(
                TuyaSdk.getApplication(),
                R.color.color_FFAB00
            )
        }

        // The menu stays visible only while the selected page holds at least one message; an empty
        // page hides it but keeps its layout space.
        if (fragments.isNotEmpty() && fragments.size > 0) {
            if (fragments[tabPosition].mOriginList.size > 0) {
                requireView().findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout)
                    .visibility = View.VISIBLE
            } else {
                requireView().findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout)
                    .visibility = View.INVISIBLE
            }

        }

        // Only the first three tabs send a tracking event; selecting the last tab sends none.
        when (tabPosition) {
            0 -> {
                StatHelper.trackEvent("ca84eabc8441b2fbaeaccfc5e88050e4", HashMap())
            }
            1 -> {
                StatHelper.trackEvent("1900b56546855dd7ead7be2cb174df53", HashMap())
            }
            2 -> {
                StatHelper.trackEvent("0b5b240a0281a668c06c83ce397065ec", HashMap())
            }
        }
    }


    /**
     * Collapses the floating menu when leaving; the null check covers a pause after the view is
     * gone.
     */
    override fun onPause() {
        super.onPause()
        if (view?.findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout) != null) {
            requireView().findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout)
                .close(true)
        }
    }

    /**
     * In a ViewPager host this can be called before the view exists or before the first resume,
     * hence the resumed flag and the null check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isVisibleToUser && resumed) {
            if (view?.findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout) != null) {
                requireView().findViewById<FloatingActionMenu>(R.id.msg_center_delete_layout)
                    .close(true)
            }
        }
    }

    /**
     * Shows the offline tip when the connection is down and hides it otherwise.
     */
    private fun updateNetworkTip(connected: Boolean) {
        if (!connected) {
            ViewUtils.show(requireView().findViewById<TextView>(R.id.tv_network_tip))
        } else {
            ViewUtils.hide(requireView().findViewById<TextView>(R.id.tv_network_tip))
        }
    }

    /**
     * Undoes the family observer and event bus registrations made in initData before the base
     * class tears down.
     */
    override fun onDestroy() {
        absFamilyService.unregisterFamilyChangeObserver(this)
        TuyaSdk.getEventBus().unregister(this)
        super.onDestroy()
    }
}
