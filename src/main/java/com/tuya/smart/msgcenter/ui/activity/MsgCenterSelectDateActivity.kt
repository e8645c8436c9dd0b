package com.tuya.smart.msgcenter.ui.activity

import android.os.Bundle
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.msgcenter.ui.fragment.MsgCenterSwipeFragment
import unnamed.BaseActivity
import unnamed.MessageFactory
import unnamed.R

/**
 * The messages of the days picked in the calendar dialog (route "selectDate"): the current home's
 * list of the tab at "position" (tab 0 is type 1, as MsgCenterFragment maps them), limited to
 * "start".."end" and to the picked "deviceIds".
 */
class MsgCenterSelectDateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msgcenter_activity_select_date)
        // Only on first creation; after a recreation the fragment manager restores the fragment,
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            // position counts from 0 and the type from 1, so tab 0 is type 1. A missing "start" or
            // "end" extra becomes the text "null".
            val fragment = MsgCenterSwipeFragment.newInstance(
                MessageFactory.getService(AbsFamilyService::class.java).getCurrentHomeId(),
                intent.getIntExtra("position", 0) + 1,
                intent.getCharSequenceExtra("start").toString(),
                intent.getCharSequenceExtra("end").toString(),
                intent.getStringArrayListExtra("deviceIds"),
                false
            )
            supportFragmentManager.beginTransaction().add(R.id.msgcenter_select_date_content, fragment).commit()
        }
    }

    override fun getPageName(): String = "MsgCenterSelectDateActivity"
}
