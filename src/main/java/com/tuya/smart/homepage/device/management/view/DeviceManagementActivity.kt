/*
 * Lists the home's devices for management. The presenter loads them into deviceList through
 * showDevices. A touch ending on a row toggles that device's favourite, and a long-press drag
 * moves rows through DeviceListAdapter. Done shows a loading dialog and hands the list to the
 * presenter, which answers through onDealFinished, onRequestFailed or onSortFinished.
 */
package com.tuya.smart.homepage.device.management.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homepage.device.management.widget.DragRecyclerView
import com.tuya.smart.homepage.device.management.widget.HoldTouchHelper
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuyasmart.stencil.adapter.CatchLinearLayoutManager
import unnamed.BaseActivity
import unnamed.DeviceListAdapter
import unnamed.DeviceManagementPresenter
import unnamed.LoadingDialog
import unnamed.R

/**
 * The home's devices with their favourite stars: a tap stars or unstars a device, a long press
 * drags it, and Done saves the order.
 */
class DeviceManagementActivity : BaseActivity(), IDeviceManagementFragment {
    override fun getPageName(): String = DeviceManagementActivity::class.java.name

    /**
     * One list, shared with the adapter and handed to the presenter by getDevices. It is cleared
     * and refilled in place, so the adapter keeps seeing the same list object.
     */
    private val deviceList = ArrayList<HomeItemUIBean>()
    private lateinit var presenter: DeviceManagementPresenter
    private lateinit var recyclerView: DragRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homepage_device_batchcontrol_activity)
        presenter = DeviceManagementPresenter(this, this)
        initToolbar()
        setTitle(R.string.homepage_device_management_title)
        setDisplayRightRedSave(View.OnClickListener {
            LoadingDialog.show(this)
            presenter.queryDeviceStatus(deviceList)
        }).setText(R.string.done)
        recyclerView = findViewById(R.id.device_control_recyclerview)
        // Swiping is turned off, so rows can only be dragged, not swiped. A touch ending on a row
        // toggles that row's favourite.
        recyclerView.setSwipeEnabled(false).setOnItemTouchEvent(object : HoldTouchHelper.OnItemTouchEvent {
            override fun onItemTouchStart(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

            override fun onItemTouchEnd(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                // The index check skips positions outside the list, so no device is toggled for
                // them.
                if (pos in deviceList.indices) presenter.toggleFavorite(deviceList[pos])
            }
        })
        recyclerView.layoutManager = CatchLinearLayoutManager(this)
        // The adapter also acts as the change listener, so drag moves are applied through it.
        recyclerView.setOnItemChangeListener(DeviceListAdapter(this, 1, deviceList))
        presenter.refresh()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun setTitleText(title: String) {
        setTitle(title)
    }

    /**
     * Redraws all rows whatever the value of hasSelection.
     */
    override fun onSelectionChanged(hasSelection: Boolean) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onSortFinished() {
        finish()
    }

    /**
     * Closes the loading dialog opened by Done before showing the error text.
     */
    override fun onRequestFailed(errorCode: String?, errorMsg: String?) {
        LoadingDialog.dismiss()
        showToast(errorMsg)
    }

    override fun showDevices(deviceList: List<HomeItemUIBean>?) {
        this.deviceList.clear()
        deviceList?.let { this.deviceList.addAll(it) }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun getDevices(): List<HomeItemUIBean> = deviceList

    override fun showRefreshedDevices(list: MutableList<HomeItemUIBean>) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onDealFinished() {
        LoadingDialog.dismiss()
    }
}
