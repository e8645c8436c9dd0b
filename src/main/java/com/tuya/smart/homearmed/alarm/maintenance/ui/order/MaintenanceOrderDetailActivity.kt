package com.tuya.smart.homearmed.alarm.maintenance.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.MaintenanceDetailViewModel
import unnamed.R

/**
 * A work order's detail: its device, remark and state.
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
            findViewById<TextView>(R.id.tv_title).text = it.deviceName
            findViewById<TextView>(R.id.tv_content).text = it.remark
        }
        viewModel.loadDetail(intent.getStringExtra(WORK_ORDER_ID).orEmpty())
    }

    companion object {
        private const val WORK_ORDER_ID = "workOrderId"

        @JvmStatic
        fun start(activity: Activity, workOrderId: String?) {
            activity.startActivity(Intent(activity, MaintenanceOrderDetailActivity::class.java).putExtra(WORK_ORDER_ID, workOrderId))
        }
    }
}
