/*
 * Shows BindDealerCodeFragment, which does the binding, in the layout's container.
 */
package com.tuya.smart.homearmed.alarm.dealercode

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.ResourceIds

/**
 * Binds the home to a dealer by its code.
 */
class BindDealerActivity : BaseActivity() {

    override fun getPageName(): String = BindDealerActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.Layouts.armed_alarm_manage_dealer_code)
        // replace rather than add, so the container holds one fragment even when onCreate runs
        // again after re-creation.
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.Ids.container, BindDealerCodeFragment.newInstance())
            .commit()
    }
}
