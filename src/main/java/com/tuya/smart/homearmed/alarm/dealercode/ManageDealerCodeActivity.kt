/*
 * Hosts the code-management flow by choosing a single fragment from the "forBind" intent extra.
 * When the extra is true the bind screen is shown, and otherwise the unbind screen.
 */
package com.tuya.smart.homearmed.alarm.dealercode

import android.os.Bundle
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.BaseActivity
import unnamed.ResourceIds

class ManageDealerCodeActivity : BaseActivity() {

    override fun getPageName(): String {
        return ManageDealerCodeActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.Layouts.armed_alarm_manage_dealer_code)
        // A missing extra reads as false, so the unbind screen is the default.
        val forBind = intent.getBooleanExtra("forBind", false)
        val fragment: BaseFragment = if (forBind) {
            BindDealerCodeFragment.newInstance()
        } else {
            UnbindDealerCodeFragment.newInstance()
        }
        // This runs on every onCreate, so after recreation a new fragment replaces the one the
        // manager restored.
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.Ids.container, fragment)
            .commit()
    }

    companion object
}
