/*
 * Collects a new work order and submits it. The device choices are the current home's devices plus
 * a final "other" entry, picked from a bottom sheet. Each edit copies the trimmed description into
 * the view model, and Submit is enabled only while both a device and a description are set. A
 * picked image is uploaded through the view model; each successful upload is appended to the path
 * list and redrawn into the three image slots. A successful submit posts a RefreshBean on the
 * event bus and closes the screen, while loading and errors follow the view model's live data.
 */
package com.tuya.smart.homearmed.alarm.maintenance.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.maintenance.view.MaintenanceItemView
import com.tuya.smart.optimus.security.base.api.bean.maintenance.WorkOrderRequestBody
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.BaseActivity
import unnamed.ErrorDeviceAdapter
import unnamed.FamilyRoleManager
import unnamed.LoadingDialog
import unnamed.MaintenanceBottomSheet
import unnamed.R
import unnamed.RefreshBean
import unnamed.WorkOrderCreateViewModel

/**
 * A new work order: the faulty device (or "other"), a description and up to three photos. Once
 * sent, the list is told to reload.
 */
class CreateMaintenanceActivity : BaseActivity() {
    private val viewModel by viewModels<WorkOrderCreateViewModel>()
    /**
     * Null until a device is picked from the sheet; updateSubmit depends on it.
     */
    private var device: DeviceBean? = null

    override fun getPageName(): String = CreateMaintenanceActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_activity_create)
        findViewById<ActivityToolBar>(R.id.toolbar).apply {
            setCenterTitle(getString(R.string.hs_maintenance_new))
            setLeftImageOnClickListener { finish() }
        }
        // The "other" entry is appended last with devId "other", so that text is sent as the
        // device id. With no home devices, the list holds only this entry.
        val devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyRoleManager.getHomeId()).orEmpty() +
            DeviceBean().apply { devId = "other"; name = getString(R.string.hs_other_device) }
        val deviceAdapter = ErrorDeviceAdapter().apply { setNewData(devices) }
        val deviceSheet = MaintenanceBottomSheet.Builder(this, RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = deviceAdapter
        }, getString(R.string.hs_maintenance_device)).build()
        val deviceView = findViewById<MaintenanceItemView>(R.id.view_device)
        deviceView.setEtClickListener { deviceSheet.show() }
        // position indexes the same list that was given to the adapter.
        deviceAdapter.setOnItemClickListener { _, _, position ->
            device = devices[position]
            deviceView.contentET.setText(devices[position].name)
            deviceSheet.dismiss()
            updateSubmit()
        }
        findViewById<EditText>(R.id.et_description).doAfterTextChanged {
            // Stored trimmed, so a description of only spaces leaves Submit disabled.
            viewModel.description = it.toString().trim()
            updateSubmit()
        }
        findViewById<View>(R.id.tv_add_image).setOnClickListener {
            // Opens a content picker limited to images; the result arrives in onActivityResult
            // under REQUEST_IMAGE.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
        }
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            // When the "other" entry was chosen, deviceId is "other".
            viewModel.submitWorkOrder(WorkOrderRequestBody().apply {
                deviceId = device?.devId
                remark = viewModel.description
            })
        }
        viewModel.loadingLiveData.observe(this) { if (it) LoadingDialog.show(this) else LoadingDialog.dismiss() }
        viewModel.uploadResultLiveData.observe(this) { result ->
            result.executeResponse(onError = { _, message -> showToast(message) }) { uri ->
                // Only uploaded photos are listed and shown.
                viewModel.mImagePathList.add(uri!!)
                // The slots are refilled from the whole path list after each upload.
                viewModel.fillImageSlots(viewModel.mImagePathList)
                // Slot i feeds image view i, in this fixed order.
                listOf(R.id.iv_image_0, R.id.iv_image_1, R.id.iv_image_2).forEachIndexed { i, id ->
                    findViewById<SimpleDraweeView>(id).setImageURI(viewModel.imageSlots[i])
                }
                // The add button hides once the paths fill every slot, for example 3 of 3.
                findViewById<View>(R.id.tv_add_image).isVisible = viewModel.mImagePathList.size < viewModel.imageSlots.size
            }
        }
        viewModel.submitResultLiveData.observe(this) { result ->
            result.executeResponse(onError = { _, message -> showToast(message) }) {
                TuyaSdk.getEventBus().post(RefreshBean())
                finish()
            }
        }
        updateSubmit()
    }

    /** A work order needs its device and a description. */
    private fun updateSubmit() {
        findViewById<View>(R.id.btn_submit).isEnabled = device != null && viewModel.description.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or one without a uri, is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && uri != null) {
            // The outcome comes back through uploadResultLiveData.
            viewModel.uploadImage(this, uri.toString())
        }
    }

    companion object {
        private const val REQUEST_IMAGE = 1
    }
}
