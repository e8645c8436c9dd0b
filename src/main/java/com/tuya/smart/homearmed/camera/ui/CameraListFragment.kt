/*
 * Shows the home's cameras as a two-column grid of tiles. initData asks the device view model to
 * refresh. The device-list observer rebuilds the tiles without covers, and the cover-list observer
 * then fills in each tile's cover by matching device id. A tap on a tile opens that device's
 * panel.
 */
package com.tuya.smart.homearmed.camera.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.base.BaseBusinessFragment
import com.tuya.smart.homearmed.data.bean.DeviceWrapperBean
import com.tuya.smart.homearmed.ui.adapter.OnItemClickListener
import com.tuya.smart.homearmed.ui.viewmodel.DeviceViewModel
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.CameraDeviceAdapter2
import unnamed.FamilyRoleManager
import unnamed.R

/**
 * All cameras of the current home as tiles with their covers; a tap opens the camera's panel.
 */
class CameraListFragment : BaseBusinessFragment() {
    /**
     * Scoped to this fragment, so the view model lives as long as the fragment, not the hosting
     * screen.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(DeviceViewModel::class.java) }
    private val mCameraAdapter by lazy { CameraDeviceAdapter2(arrayListOf()) }

    companion object {
        @JvmStatic
        fun newInstance() = CameraListFragment().apply { arguments = Bundle() }
    }

    override fun getLayoutId() = R.layout.armed_camera_fragment_camera_list

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_camera).apply {
            layoutManager = GridLayoutManager(mActivity, 2)
            adapter = mCameraAdapter
        }
    }

    override fun initListener() {
        mCameraAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(bean: DeviceBean) {
                FamilyRoleManager.openPanel(mActivity, bean)
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModels() {
        // Each new device list replaces every tile with a cover-less one, so covers already set
        // are dropped until the next cover list arrives.
        viewModel.deviceList.observe(viewLifecycleOwner) { devices ->
            mCameraAdapter.devices = ArrayList(devices.map { DeviceWrapperBean(coverUrl = null, deviceBean = it) })
            mCameraAdapter.notifyDataSetChanged()
        }
        // A cover whose devId matches no tile is skipped and not kept. If covers arrive before a
        // device list, or a later device list replaces the tiles, those covers stay unshown until
        // covers come again.
        viewModel.coverList.observe(viewLifecycleOwner) { covers ->
            covers.forEach { cover ->
                mCameraAdapter.devices.find { it.deviceBean.devId == cover.devId }?.coverUrl = Uri.parse(cover.cover)
            }
            mCameraAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        viewModel.refresh()
    }
}
