/*
 * Loads one work order by the id passed to start and draws it. Each detail result rebuilds the
 * content column: order info with the send time, then error info, then refused or finish feedback
 * depending on the state. The loading dialog follows the view model's loading flag.
 */
package com.tuya.smart.homearmed.alarm.maintenance.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.MaintenanceDetailViewModel
import unnamed.MaintenanceItemViews
import unnamed.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A work order's detail: its time, the fault (device, remark, photos) and, once refused or
 * completed, the feedback.
 */
class MaintenanceOrderDetailActivity : BaseActivity() {
    private val viewModel by viewModels<MaintenanceDetailViewModel>()

    override fun getPageName(): String = MaintenanceOrderDetailActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_activity_order_detail)
        findViewById<ActivityToolBar>(R.id.toolbar).setCenterTitle(getString(R.string.hs_maintenance_detail))
        findViewById<ActivityToolBar>(R.id.toolbar).setLeftImageOnClickListener { finish() }
        viewModel.loadingLiveData.observe(this) { if (it) LoadingDialog.show(this) else LoadingDialog.dismiss() }
        viewModel.detailResultLiveData.observe(this) {
            val content = findViewById<LinearLayout>(R.id.ll_content)
            // Cleared first, so a repeated result redraws the column instead of adding a second
            // copy.
            content.removeAllViews()
            // The send time uses a four-digit year with dot-separated date parts and 24-hour time,
            // in the device's locale.
            content.addView(MaintenanceItemViews.createKvInfoView(this, content, getString(R.string.hs_maintenance_order_info), arrayListOf(
                arrayOf(getString(R.string.hs_maintenance_order_time), SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(it.sendTime)))))
            // Null text fields become empty strings; the image lists are passed as they are.
            content.addView(MaintenanceItemViews.createErrorInfoView(this, content, getString(R.string.hs_maintenance_error_info),
                it.deviceIcon.orEmpty(), it.deviceName.orEmpty(), it.remark.orEmpty(), it.workOrderImgList))
            // States 2 and 3 are refused and completed, as in the list.
            when (it.workOrderState) {
                // Any state other than 2 or 3 adds no third block.
                2 -> content.addView(MaintenanceItemViews.createRefusedInfoView(this, content, getString(R.string.hs_maintenance_refused_info), it.feedback.orEmpty()))
                3 -> content.addView(MaintenanceItemViews.createFinishInfoView(this, content, getString(R.string.hs_maintenance_finish_info), it.feedback.orEmpty(), it.feedbackImgList))
            }
        }
        // A missing id is sent as an empty string.
        viewModel.loadDetail(intent.getStringExtra(WORK_ORDER_ID).orEmpty())
    }

    companion object {
        private const val WORK_ORDER_ID = "workOrderId"

        @JvmStatic
        fun start(activity: Activity, workOrderId: String?) {
            // workOrderId may be null, and the screen then loads with an empty id.
            activity.startActivity(Intent(activity, MaintenanceOrderDetailActivity::class.java).putExtra(WORK_ORDER_ID, workOrderId))
        }
    }
}
