/*
 * Shows the view model's camera devices as a list, marks the ones the server reports with state 1,
 * and submits the list when Done is tapped. onCreate wraps every camera in a bean with state 0 and
 * installs the adapter. If there are cameras, it then starts observeCameras, which raises matching
 * beans to state 1. Both observeCameras and onDoneClicked read the adapter, so they depend on
 * onCreate having assigned it first.
 */
package com.tuya.smart.homearmed.alarm.hosting.camera

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.homearmed.alarm.hosting.camera.bean.HostingCameraDeviceBean
import unnamed.BaseActivity
import unnamed.CameraDeviceAdapter
import unnamed.HostingCameraViewModel
import unnamed.LoadingDialog
import unnamed.R
import unnamed.ToastUtil2

class HostingCameraActivity : BaseActivity() {

    companion object {}

    override fun getPageName(): String = HostingCameraActivity::class.java.simpleName

    /**
     * Assigned in onCreate. Any read before that point throws, because the property is lateinit.
     */
    private lateinit var adapter: CameraDeviceAdapter

    private val viewModel: HostingCameraViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_alarm_activity_hosting_camera)
        findViewById<ActivityToolBar>(R.id.toolbar).setCenterTitle(getString(R.string.hs_home_camera_hosting))
        findViewById<ActivityToolBar>(R.id.toolbar).setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            onBackPressed()
        }
        findViewById<ActivityToolBar>(R.id.toolbar).setRightText(getString(R.string.action_done))
        findViewById<ActivityToolBar>(R.id.toolbar).setsetRightTextOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            onDoneClicked()
        }

        // camera list
        val cameras = viewModel.getCameraDevices()
        // With no cameras, the empty text shows and the content group hides. The remote load is
        // also skipped.
        updateEmptyState(cameras.isNullOrEmpty())
        val rvContent = findViewById<RecyclerView>(R.id.rv_content)
        // Every row starts at state 0 until remote states arrive.
        adapter = CameraDeviceAdapter(cameras.map { HostingCameraDeviceBean(it.devId, 0, it) }.toMutableList())
        rvContent.adapter = adapter

        // camera state
        if (cameras.isNotEmpty()) observeCameras()
    }

    private fun observeCameras() {
        viewModel.loadHostingCameras().observe(this, Observer {
            it.executeResponse(
                onError = { _, msg ->
                    LoadingDialog.dismiss()
                    ToastUtil2.showToast(this, msg)
                },
                onStart = {
                    LoadingDialog.show(this)
                },
                onSuccess = {
                    LoadingDialog.dismiss()
                    if (!it.isNullOrEmpty()) {
                        // For example, a response of [{A,1},{B,0}] yields ids [A]. Only the bean
                        // with devId A becomes 1. An all-zero response leaves the list untouched
                        // and skips the refresh.
                        it.filter { it.state == 1 }.map { it.deviceId }.takeIf { it.isNotEmpty() }?.let {
                            // States are only raised to 1 here and are never reset to 0.
                            adapter.getDevices().forEach { devBean -> if (it.contains(devBean.devId)) { devBean.state = 1 } }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            )
        })
    }

    /**
     * Sends the adapter's beans as they are at tap time. The screen finishes only on success; on
     * error it stays open and shows a toast.
     */
    private fun onDoneClicked() {
        val deviceIds = adapter.getDevices()
        viewModel.submitDevices(deviceIds).observe(this, Observer {
            it.executeResponse(
                    onError = { _, msg ->
                        LoadingDialog.dismiss()
                        ToastUtil2.showToast(this, msg)
                    },
                    onStart = {
                        LoadingDialog.show(this)
                    },
                    onSuccess = {
                        LoadingDialog.dismiss()
                        finish()
                    }
            )
        })
    }

    /**
     * Both views are driven from the same flag, so exactly one of the empty text or the content
     * group is shown.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        findViewById<TextView>(R.id.tv_empty).isVisible = isEmpty
        findViewById<Group>(R.id.group_content).isGone = isEmpty
    }
}
