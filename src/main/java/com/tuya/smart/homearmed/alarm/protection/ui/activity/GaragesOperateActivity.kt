/*
 * Shows a screen with a toolbar titled "Garages" and a vertical RecyclerView backed by a garage
 * adapter that starts with an empty list. The only listener set here is on the toolbar's left
 * image, which closes the activity.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.LockListAdapter
import unnamed.ResourceIds
import unnamed.createGarageAdapter

class GaragesOperateActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built on first access with an empty list; initViews attaches it to the recycler view.
     */
    private val mGaragesAdapter: LockListAdapter by lazy {
        createGarageAdapter(ArrayList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.layout.protection_activity_garages_operate)
        initState()
        initViews()
        initListeners()
    }

    private fun initViews() {
        findViewById<ActivityToolBar>(ResourceIds.id.protection_garages_tool_bar).also {
            it.setCenterTitle("Garages")
        }

        findViewById<RecyclerView>(ResourceIds.id.protection_garages_recycler_view).also {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.adapter = mGaragesAdapter
        }
    }

    private fun initListeners() {
        findViewById<ActivityToolBar>(ResourceIds.id.protection_garages_tool_bar).also {
            it.setLeftImageOnClickListener(this)
        }
    }

    private fun initState() {}
    /**
     * Only the toolbar's left image id finishes the activity; clicks on any other view are only
     * tracked.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val id =v?.id

        if (id == ResourceIds.id.toolbar_left_iv) {
            finish()
        }
    }

    /**
     * Returns the literal text "javaClass", not the class name.
     */
    override fun getPageName(): String = "javaClass"

}
