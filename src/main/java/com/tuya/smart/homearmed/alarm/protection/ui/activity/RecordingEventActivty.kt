/*
 * Shows the current home's recording events as a list, or a blank page when there are none.
 * onCreate inflates the layout, looks up the family service, wires the toolbar and list, and
 * registers LiveData observers on the view model. Each onResume asks the view model for sensor
 * events of the current home, and the observers then swap between list and blank page or show an
 * error toast. Tapping a row opens RecordingCameraListActivty with that row's identifiers as
 * extras.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService

import unnamed.BaseActivity
import unnamed.R
import unnamed.RecordingEventAdapter
import unnamed.RecordingEventViewModel
import unnamed.MicroServiceManager
import unnamed.getViewModel

class RecordingEventActivty : BaseActivity() {

    /**
     * Built on first use with an empty list; the observer later replaces its data. Lazy access is
     * unsynchronized, so it is touched only from activity callbacks.
     */
    private val recordingEventAdapter: RecordingEventAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RecordingEventAdapter(arrayListOf())
    }
    /**
     * Assigned in onCreate, which runs before onResume reads it; reading it earlier would throw.
     */
    private lateinit var absFamilyService: AbsFamilyService
    private val viewModel : RecordingEventViewModel by lazy { getViewModel(this, RecordingEventViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_recording_event)
        absFamilyService = MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        initViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume also refreshes the list after returning from the camera list
        // screen.
        loadRecordingEvents()
    }

    private fun loadRecordingEvents() {
        viewModel.fetchSensorEvents(absFamilyService.getCurrentHomeId())
    }


    private fun observeViewModel() {

        viewModel.recordingEvents.observe(this, Observer {
            // A null or empty result shows the blank page and hides the list; a later
            // non-empty result hides the blank page and shows the list again.
            if (it == null || (it != null && it.isEmpty())) {
                findViewById<RecyclerView>(R.id.protection_event_rv).visibility = View.GONE
                findViewById<View>(R.id.protection_blank_page).visibility = View.VISIBLE
                // The blank page is reused here with its add-device button hidden and the
                // no-sensor text.
                findViewById<TextView>(R.id.blank_page_add_device_tv).visibility = View.GONE
                findViewById<TextView>(R.id.blank_page_tv).text = resources.getString(R.string.hs_event_record_no_sensor)
                return@Observer
            }
            findViewById<RecyclerView>(R.id.protection_event_rv).visibility = View.VISIBLE
            findViewById<View>(R.id.protection_blank_page).visibility = View.GONE
            // Replaces the adapter's contents with the new result rather than appending.
            recordingEventAdapter.setNewData(it)
        })

        viewModel.errorMessage.observe(this, Observer {
            showToast(it)
        })

    }


    private fun initViews() {
        // The click is reported to the view tracker before the activity closes.
        findViewById<ActivityToolBar>(R.id.protection_tool_bar).setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }
        findViewById<ActivityToolBar>(R.id.protection_tool_bar).setCenterTitle(resources.getString(R.string.hs_security_setting_Event_Recording))
        findViewById<RecyclerView>(R.id.protection_event_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.protection_event_rv).adapter = recordingEventAdapter
        // position indexes the adapter's current data, so the extras come from the row as last set
        // by setNewData.
        recordingEventAdapter.setOnItemClickListener { adapter, view, position ->
            var intent: Intent = Intent(this, RecordingCameraListActivty::class.java)
            intent.putExtra("sensorId", recordingEventAdapter.data[position]!!.deviceId)
            intent.putExtra("ruleId", recordingEventAdapter.data[position]!!.ruleId)
            intent.putExtra("productId", recordingEventAdapter.data[position]!!.productId)
            intent.putExtra("roomId", recordingEventAdapter.data[position]!!.roomId)
            intent.putExtra("deviceName", recordingEventAdapter.data[position]!!.deviceName)
            startActivity(intent)
        }

    }

    override fun getPageName(): String {return "RecordingEventActivty" }
}
