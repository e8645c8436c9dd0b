/*
 * Lets the user reorder and delete emergency contacts in a drag-sortable list, then save the new
 * order. Contacts come either from JSON passed in the intent (local mode) or from the view model
 * for the current home. Dragging swaps entries in mContactList and moves the adapter rows to
 * match. The swipe delete item removes an entry right away in local mode, or asks the view model
 * to delete it and removes the row when deleteResultLive reports success. Saving numbers the
 * contacts 10, 20, 30… in list order, then either returns them as JSON with result code 203 or
 * sends them to the view model, whose edit result closes the screen.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG
import androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.alarm.protection.bean.MonitorContactListBean
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener
import com.tuya.smart.utils.DialogUtil
import java.util.ArrayList
import java.util.Collections
import unnamed.BaseActivity
import unnamed.EmergencyContactAdapter2
import unnamed.EmergencyContactViewModel
import unnamed.LoadingDialog
import unnamed.ResourceIds
import unnamed.SwipeMenuBridge
import unnamed.SwipeMenuItemBuilder
import unnamed.ToastUtil2
import unnamed.createEmergencyContactAdapter
import unnamed.getService
import unnamed.getViewModel

/**
 * 排序
 */
class EmergencyOrderActivity : BaseActivity(), View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, SwipeMenuCreator, SwipeMenuItemClickListener, OnItemMoveListener, OnItemStateChangedListener {
    /**
     * Created on first use; the observers in observeViewModel and the load, delete and edit calls
     * all go through this one instance.
     */
    private val viewModel: EmergencyContactViewModel by lazy {
        getViewModel(this, EmergencyContactViewModel::class.java)
    }

    /**
     * Starts with an empty list and is refilled through setNewData each time mContactList is
     * replaced or changed.
     */
    private val mContactsAdapter: EmergencyContactAdapter2 by lazy {
        createEmergencyContactAdapter(1, ArrayList())
    }

    private lateinit var absFamilyService: AbsFamilyService

    /**
     * The list being edited: onItemMove swaps inside it and saveOrder writes sequence values into
     * its entries, so it must be the same list the adapter was last given.
     */
    private var mContactList = ArrayList<EmergencyContactBean>()

    /**
     * True when the contacts came in through the intent; then deleting and saving never call the
     * view model.
     */
    private var fromLocal: Boolean = false

    /**
     * Holds the row passed to deleteContact so the deleteResultLive observer can remove that row
     * after a remote delete succeeds.
     */
    private var selectedPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.layout.protection_activity_emergency_order)
        // Views come first so the adapter is bound before initData pushes local contacts into it.
        // Observers are added after loadContacts is called, but LiveData still hands its latest
        // value to an observer that becomes active later.
        initViews()
        initData()
        initListeners()
        observeViewModel()
    }

    private fun initViews() {
        findViewById<ActivityToolBar>(ResourceIds.id.emergency_order_toolbar).also {
            it.setCenterTitle(getString(ResourceIds.string.home_security_emergent_connect))
            it.setLeftText(getString(ResourceIds.string.home_security_cancle))
            it.setLeftTextColor(ContextCompat.getColor(this, ResourceIds.color.color_495054))
            it.setRightText(getString(ResourceIds.string.home_security_certain))
            it.setRightTextColor(ContextCompat.getColor(this, ResourceIds.color.color_566FF2))
        }
        findViewById<SwipeMenuRecyclerView>(ResourceIds.id.emergency_order_recycler_view).also {
            it.setSwipeMenuCreator(this)
            it.setSwipeMenuItemClickListener(this)
            it.setItemViewSwipeEnabled(false) //设置不可滑动
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.adapter = mContactsAdapter
            mContactsAdapter.bindToRecyclerView(findViewById(ResourceIds.id.emergency_order_recycler_view))
        }

    }

    private fun initData() {
        absFamilyService = getService(AbsFamilyService::class.java)

        // Defaults to false when the intent has no extras.
        fromLocal = intent.extras?.getBoolean("EMERGENVY_FROM_LOCAL") ?: false

        if (fromLocal) {
            // Local mode parses the JSON stored under the same key that saveOrder writes back when
            // it returns.
            mContactList = JSON.parseObject(intent.extras?.getString("MONITOR_SERVICE_RESULT_ORDER"), MonitorContactListBean::class.java).contacts

            mContactsAdapter.setNewData(mContactList)

        } else {
            // The contacts observer or the error observer dismisses this dialog.
            LoadingDialog.show(this)
            viewModel.loadContacts(absFamilyService.getCurrentHomeId())
        }
    }

    private fun initListeners() {
        mContactsAdapter.onItemChildClickListener = this

        findViewById<ActivityToolBar>(ResourceIds.id.emergency_order_toolbar).also {
            it.setsetLeftTextOnClickListener(this)
            it.setsetRightTextOnClickListener(this)
        }

        findViewById<SwipeMenuRecyclerView>(ResourceIds.id.emergency_order_recycler_view).also {
            it.setOnItemStateChangedListener(this)
            it.setOnItemMoveListener(this)
            it.setItemViewSwipeEnabled(false) //设置不可滑动
        }
    }

    private fun observeViewModel() {
        // Failures from any request show the message and close whatever loading dialog is open.
        viewModel.errorLiveData.observe(this, Observer<String> {
            ToastUtil2.showToast(this, it)
            LoadingDialog.dismiss()
        })
        // A null list leaves the current rows unchanged, but the dialog is still dismissed.
        viewModel.contacts.observe(this, Observer<ArrayList<EmergencyContactBean>> {
            if (it != null) {
                mContactList = it
                mContactsAdapter.setNewData(mContactList)
            }
            LoadingDialog.dismiss()
        })
        // Only a true result removes the remembered row; on false or null the list stays as it
        // was.
        viewModel.deleteResultLive.observe(this, Observer {
            if (it == true) {
                mContactList.removeAt(selectedPosition)
                mContactsAdapter.setNewData(mContactList)
            }
            LoadingDialog.dismiss()
        })
        // Any emitted value, whatever its content, ends the screen with RESULT_OK.
        viewModel.editResultLive.observe(this, Observer {
            LoadingDialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * Swiping by hand is disabled, so tapping the delete icon opens that row's swipe menu instead.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val id = view?.id
        if (id == ResourceIds.id.protection_emergency_delete_iv) {
            findViewById<SwipeMenuRecyclerView>(ResourceIds.id.emergency_order_recycler_view).openSwipeMenu(position)
        }
    }

    /**
     * Swaps the two entries in the list itself, not only in the view. For example, dragging row 0
     * over row 1 turns [A, B, C] into [B, A, C]. Returning true tells the drag helper that the
     * move was accepted.
     */
    override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
        val fromPosition = srcHolder.adapterPosition
        val toPosition = targetHolder.adapterPosition
        Collections.swap(mContactList, fromPosition, toPosition)
        //更新UI
        mContactsAdapter.notifyItemMoved(fromPosition, toPosition)
        return true//当Item被拖到新位置时，调用更换Adapter中数据的方法，且返回true
    }

    /**
     * 切换状态态
     */
    override fun onItemStateChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
        // Switches the row background between the drag and idle drawables.
        when (actionState) {
            //拖动状态下
            ACTION_STATE_DRAG -> {
                //拖动的时候背景就会变色
                (viewHolder as BaseViewHolder).getView<RelativeLayout>(ResourceIds.id.protection_emergency_root_rl).setBackgroundResource(ResourceIds.drawable.protection_ic_bg_drag_white)

            }
            //手指松开状态下
            ACTION_STATE_IDLE -> {
                (viewHolder as BaseViewHolder).getView<RelativeLayout>(ResourceIds.id.protection_emergency_root_rl).setBackgroundResource(ResourceIds.drawable.protection_drag_selector_white)

            }
        }
    }

    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder?) {
    }

    /**
     * Rows of view type 1 get no menu. Every other row gets a single right-side delete item, sized
     * from the dp_72 and dp_84 dimensions.
     */
    override fun onCreateMenu(swipeLeftMenu: SwipeMenu?, swipeRightMenu: SwipeMenu?, viewType: Int) {
        if (viewType == 1) {
            return
        }
        val width = resources.getDimensionPixelSize(ResourceIds.dimen.dp_72)
        val height = resources.getDimensionPixelSize(ResourceIds.dimen.dp_84)

        val deleteItem = SwipeMenuItemBuilder(this)
                .setBackground(ResourceIds.drawable.protection_delete_red_frame) // 各种文字和图标属性设置。
                .setText(resources.getString(ResourceIds.string.ty_delete))
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height)

        swipeRightMenu?.addMenuItem(deleteItem)
    }

    /**
     * When only one contact is left, a confirmation dialog comes first and only the positive
     * button deletes. Otherwise the row is deleted at once.
     */
    override fun onMenuItemClick(menuBridge: SwipeMenuBridge) {
        //先关闭Item菜单。
        menuBridge.closeMenu()
        val position = menuBridge.getAdapterPosition()
        if (mContactsAdapter.data.size == 1) {
            DialogUtil.simpleConfirmDialog(this, getString(ResourceIds.string.hs_delete_em_tips)) { dialog, which ->
                ViewTrackerAgent.onClick(dialog, which)
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteContact(position)
                } else {
                    dialog.dismiss()
                }
            }
        }else {
            deleteContact(position)
        }
    }

    /**
     * Local mode removes the row immediately. Remote mode sends a one-id list and waits for
     * deleteResultLive.
     */
    private fun deleteContact(position: Int){
        selectedPosition = position
        val ids = ArrayList<Int>()
        ids.add(mContactList[position].id)
        if (fromLocal) {
            mContactList.removeAt(position)
            mContactsAdapter.setNewData(mContactList)
        } else {
            LoadingDialog.show(this)
            viewModel.deleteContacts(absFamilyService.getCurrentHomeId(), ids)
        }
    }

    /**
     * The left text ends the screen with RESULT_OK without saving the new order; the right text
     * saves it.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val id = v?.id
        if (id == ResourceIds.id.toolbar_left_tv) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (id == ResourceIds.id.toolbar_right_tv) {
            saveOrder()
        }
    }

    /**
     * Sequence values follow the current list order in steps of 10, so three contacts get 10, 20
     * and 30.
     */
    private fun saveOrder() {
        LoadingDialog.show(this)
        var sequence = 0
        mContactList.forEach {
            sequence += 10
            it.sequence = sequence
        }

        if (fromLocal) {
            val intent = Intent()
            intent.putExtra("MONITOR_SERVICE_RESULT_ORDER", JSON.toJSONString(MonitorContactListBean(mContactList)))
            // Local mode returns code 203 with the reordered list as JSON and finishes here.
            // Remote mode waits for the editResultLive observer to finish.
            setResult(203, intent)
            LoadingDialog.dismiss()
            finish()
        } else {
            viewModel.editContacts(absFamilyService.getCurrentHomeId(), mContactList)
        }
    }

    /**
     * Returns the literal text "javaClass", not the class name.
     */
    override fun getPageName(): String = "javaClass"

}
