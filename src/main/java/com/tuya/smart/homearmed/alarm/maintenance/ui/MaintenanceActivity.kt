/*
 * Shows the work-order tabs in a ViewPager whose pages come from MaintenancePagerAdapter. The
 * toolbar's right text opens the create-work-order screen through the URL router by its route
 * name.
 */
package com.tuya.smart.homearmed.alarm.maintenance.ui

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.MaintenancePagerAdapter
import unnamed.R
import unnamed.UrlRouter

/**
 * The home's work orders in four tabs: all, repairing, refused and completed; "New" creates one.
 */
class MaintenanceActivity : BaseActivity() {

    override fun getPageName(): String = MaintenanceActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_activity)
        findViewById<ActivityToolBar>(R.id.toolbar).apply {
            setCenterTitle(getString(R.string.hs_maintenance))
            setLeftImageOnClickListener { finish() }
            setRightText(getString(R.string.hs_maintenance_new))
            setsetRightTextOnClickListener {
                UrlRouter.execute(UrlRouter.makeBuilder(this@MaintenanceActivity, "kGotoLocationCreateRepairServiceRouter"))
            }
        }
        // The adapter gets the activity's fragment manager, which holds the tab pages.
        findViewById<ViewPager>(R.id.vp_maintenance).adapter = MaintenancePagerAdapter(this, supportFragmentManager)
    }
}
