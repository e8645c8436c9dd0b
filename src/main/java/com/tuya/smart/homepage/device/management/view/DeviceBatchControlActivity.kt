/*
 * Shows the user's non-shared devices in a list where each row can be toggled, then either adds
 * the selected ones to favorites or starts their removal, depending on the batchType extra (1 is
 * collect, anything else delete). A presenter loads the devices and reports back through the
 * IDeviceBatchControlActivity callbacks, which refill deviceList in place. The adapter holds that
 * same list, so every refill ends with a notify. Selection lives in each item's tag, and the done
 * button is enabled only while at least one tag is true. onCreate runs initData before initViews
 * and loadDevices, because both need batchType and the presenter.
 */
package com.tuya.smart.homepage.device.management.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homepage.device.management.widget.DragRecyclerView
import com.tuya.smart.homepage.device.management.widget.HoldTouchHelper
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.zigbee.ZigBeeService
import com.tuyasmart.stencil.adapter.CatchLinearLayoutManager
import unnamed.ArmedState
import unnamed.BaseActivity
import unnamed.DeviceBatchControlPresenter
import unnamed.DeviceListAdapter
import unnamed.LoadingDialog
import unnamed.R
import unnamed.MicroServiceManager

class DeviceBatchControlActivity : BaseActivity(), IDeviceBatchControlActivity {
    override fun getPageName(): String = DeviceBatchControlActivity::class.java.name

    private lateinit var mSaveButton: TextView;

    private lateinit var mCancelButton: TextView
    private var batchType: Int = 0;
    private lateinit var deviceBatchControlPresenter: DeviceBatchControlPresenter;
    private lateinit var mZigBeeService: ZigBeeService;

    /**
     * Shared with DeviceListAdapter, so it is only cleared and refilled, never replaced. It holds
     * only non-shared items, sorted by descending clientSortId.
     */
    private val deviceList = ArrayList<HomeItemUIBean>()
    private val sortComparator: Comparator<HomeItemUIBean> = SortComparator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homepage_device_batchcontrol_activity)
        initData();
        initViews()
        loadDevices()
    }

    /**
     * 数据初始化
     */
    private fun initData() {
        // Missing extras or a missing key both give 0, which means delete mode.
        batchType = intent.extras?.getInt("batchType") ?: 0;
        deviceBatchControlPresenter = DeviceBatchControlPresenter(this, this);
        // Looked up once here. dealDevices reads its armedState to decide whether deletion may go
        // ahead.
        mZigBeeService = MicroServiceManager.getInstance().findService(ZigBeeService::class.java.name) as ZigBeeService;
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        initToolbar()
        initToolbarButtons()
        // 1: 批量收藏, 其他: 批量删除
        if (batchType == 1) {
            setTitle(R.string.hs_batch_collect)
        } else {
            setTitle(R.string.hs_batch_delete)
        }

        initRecyclerView();
    }

    private fun loadDevices() {
        deviceBatchControlPresenter.refresh();
    }

    fun initToolbarButtons() {
        // Starts disabled and grey. onItemTouchEnd switches it on and off as the selection
        // changes.
        mSaveButton = setDisplayRightRedSave(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            dealDevices()
        });
        mSaveButton.setText(R.string.done)
        mSaveButton.isEnabled = false
        mSaveButton.setTextColor(ContextCompat.getColor(this, R.color.color_81828B))
        mCancelButton = setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        })
        mCancelButton.setText(R.string.cancel);
    }

    /**
     * 批量删除或收藏设备
     */
    private fun dealDevices() {
        if (batchType == 1) {
            // Collect mode gathers the ids of items whose tag is Boolean true. With nothing
            // selected, no loading dialog appears and nothing is sent.
            val devList = ArrayList<String>();
            for (item in deviceList) {
                if (item.tag is Boolean && item.tag as Boolean) {
                    devList.add(item.deviceBean.devId);
                }
            }
            if (!devList.isEmpty()) {
                // The loading dialog stays up until onDealFinished, onRequestFailed or
                // showRefreshedDevices dismisses it.
                LoadingDialog.show(this)
                deviceBatchControlPresenter.addFavorites(devList);
            }
        } else {
            // Removal goes ahead only when the armed state is DISARMED or EMPTY. Any other state
            // shows a notice whose confirm does nothing, and the list is left as it was.
            if (mZigBeeService.armedState != ArmedState.DISARMED && mZigBeeService.armedState != ArmedState.EMPTY) {
                // 既不是撤防也不是空状态时, 提示不能操作
                FamilyDialogUtils.showConfirmDialog(
                    this,
                    "",
                    getString(R.string.hs_not_add_security_devices),
                    object : FamilyDialogUtils.ConfirmListener {
                        override fun onConfirmClick() {

                        }
                    })
            } else {
                LoadingDialog.show(this)
                deviceBatchControlPresenter.showRemoveConfirm();
            }

        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val recyclerView = findViewById<DragRecyclerView>(
            R.id.device_control_recyclerview
        );
        recyclerView.setHasFixedSize(false)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.setDragEnabled(false).setSwipeEnabled(false).setOnItemTouchEvent(
            object : HoldTouchHelper.OnItemTouchEvent {
                override fun onItemTouchStart(
                    recyclerView: RecyclerView?,
                    viewHolder: RecyclerView.ViewHolder?,
                    pos: Int
                ) {
                    (recyclerView as DragRecyclerView).startDrag(viewHolder)
                }

                override fun onItemTouchEnd(
                    recyclerView: RecyclerView?,
                    viewHolder: RecyclerView.ViewHolder?,
                    pos: Int
                ) {
                    // Positions past the current list are ignored, so get(pos) cannot go out of
                    // range.
                    if (pos >= deviceList.size) {
                        return
                    }
                    val toggle =
                        deviceBatchControlPresenter.toggleSelection(deviceList.get(pos))
                    // Only the touched row is redrawn, and only when the presenter reports that
                    // its selection changed.
                    if (toggle) {
                        val rv = findViewById<DragRecyclerView>(
                            R.id.device_control_recyclerview
                        )
                        rv.adapter?.notifyItemChanged(pos)
                    }
                    // Rescans every item rather than keeping a count, so the button reflects
                    // whatever tags are set at this moment, including ones reset by
                    // clearSelection.
                    var dealEnable = false
                    for (item in deviceList) {
                        if (item.tag != null) {
                            if (item.tag as Boolean) {
                                dealEnable = true;
                            }
                        }
                    }
                    if (dealEnable) {
                        mSaveButton.isEnabled = true;
                        mSaveButton.setTextColor(
                            ContextCompat.getColor(
                                this@DeviceBatchControlActivity,
                                R.color.primary_button_bg_color
                            )
                        )


                    } else {
                        mSaveButton.isEnabled = false;
                        mSaveButton.setTextColor(
                            ContextCompat.getColor(
                                this@DeviceBatchControlActivity,
                                R.color.color_81828B
                            )
                        )
                    }
                }
            }
        )
        val layoutManager = CatchLinearLayoutManager(this)
        recyclerView.setLayoutManager(layoutManager)
        // The adapter is built over deviceList itself, so in-place changes to it appear after a
        // notify.
        recyclerView.setOnItemChangeListener(
            DeviceListAdapter(
                this,
                2,
                deviceList
            )
        )
    }

    /**
     * 按 clientSortId 降序排列
     */
    class SortComparator : Comparator<HomeItemUIBean> {
        /**
         * Returns 1 when rhs has the larger clientSortId, which puts larger ids first: ids 3, 7, 5
         * sort to 7, 5, 3. Equal ids keep their order because Collections.sort is stable.
         */
        override fun compare(lhs: HomeItemUIBean, rhs: HomeItemUIBean): Int {
            if (rhs.clientSortId > lhs.clientSortId) {
                return 1;
            } else if (rhs.clientSortId == lhs.clientSortId) {
                return 0;
            }
            return -1;
        }
    }

    override fun clearSelection() {
        // Resets every item to unselected. This method does not notify the adapter; refreshList
        // redraws the list.
        if (deviceList.size > 0) {
            for (item in deviceList) {
                item.tag = null
            }
        }
    }

    override fun refreshList() {
        // Any exception from finding the view or notifying the adapter is swallowed, leaving the
        // list as it is drawn.
        try {
            val recyclerView = findViewById<DragRecyclerView>(
                R.id.device_control_recyclerview
            )
            recyclerView.adapter?.notifyDataSetChanged()

        } catch (e: Exception) {

        }
    }

    override fun showDevices(deviceList: List<HomeItemUIBean>?) {
        updateDeviceList(deviceList);
    }

    override fun showRefreshedDevices(list: List<HomeItemUIBean>) {
        // Ends the loading dialog shown by dealDevices, if there is one.
        LoadingDialog.dismiss()
        updateDeviceList(list);
        findViewById<DragRecyclerView>(R.id.device_control_recyclerview).adapter?.notifyDataSetChanged()
    }

    override fun onRequestFailed(errorCode: String?, errorMsg: String?) {
        // Only hides the loading dialog; the list and the selection stay unchanged.
        LoadingDialog.dismiss()
    }

    private fun updateDeviceList(deviceList: List<HomeItemUIBean>?) {
        // Cleared first, so null input leaves an empty list. Shared devices are dropped before
        // sorting.
        this.deviceList.clear();
        if (deviceList != null) {
            for (item in deviceList) {
                if (!item.isShared) {
                    this.deviceList.add(item);
                }

            }
        }
        // A list of zero or one items is already in order.
        if (this.deviceList.size > 1) {
            java.util.Collections.sort(this.deviceList, sortComparator)
        }
        findViewById<DragRecyclerView>(R.id.device_control_recyclerview).adapter?.notifyDataSetChanged()
    }

    override fun onDealFinished() {
        LoadingDialog.dismiss()
        // Closes the screen once the presenter reports that the batch action is done.
        finish()
    }

    /**
     * Exposes the mode read in initData through the interface.
     */
    override fun getBatchType(): Int = batchType;

}
