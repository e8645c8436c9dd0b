/*
 * Shows the cameras tied to one sensor, lets the user tick some of them, and saves the ticked set
 * for that sensor and rule. onCreate reads the intent extras first, because the toolbar title in
 * initViews needs sensorId and deviceName. It then asks the view model for the sensor's cameras
 * and observes its LiveData. A loaded list fills the adapter, turns on the done button and starts
 * a second request for cloud-storage support on items of itemType 1. Saving shows a loading
 * dialog, which the success or error observer then closes.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.protection.bean.RecordingCameraBean
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.MicroContext
import unnamed.R
import unnamed.RecordingCameraAdapter
import unnamed.RecordingCameraViewModel
import unnamed.getViewModel

class RecordingCameraListActivty:BaseActivity() {
    private lateinit var absFamilyService: AbsFamilyService
    var sensorId: String? = null
        private set
    var productId: String? = null
        private set
    var ruleId: String? = null
        private set
    private var roomId: Long = -1
    private var deviceName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_recording_camera_list)
        absFamilyService =
            MicroContext.getServiceManager().findService(AbsFamilyService::class.java.getName()) as AbsFamilyService
        readIntentExtras()
        initViews()
        requestCameraList()
        observeViewModel()
    }

    private fun readIntentExtras() {
        sensorId = intent.getStringExtra("sensorId")
        productId = intent.getStringExtra("productId")
        ruleId = intent.getStringExtra("ruleId")
        deviceName = intent.getStringExtra("deviceName")
        roomId = intent.getLongExtra("roomId", -1)
    }

    private fun requestCameraList() {
        viewModel.fetchSensor(absFamilyService.getCurrentHomeId(), sensorId.toString())
    }

    private fun observeViewModel() {
        viewModel.cameraList.observe(
            this,
            Observer {
                // A null or empty list shows the blank page with the add-device button hidden. It
                // returns before the done button is turned on, so that button keeps its greyed
                // colour and the no-op listener set in initViews.
                if (it == null || it!!.isEmpty()) {
                    findViewById<RecyclerView>(R.id.protection_event_camera_rv).visibility =
                        View.GONE
                    findViewById<View>(R.id.protection_blank_page).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.blank_page_add_device_tv).visibility = View.GONE
                    findViewById<TextView>(R.id.blank_page_tv).text =
                        getString(R.string.hs_no_camera_tips)
                    return@Observer
                }
                // The done button is only given its active colour and its save action here, once
                // real data has arrived.
                findViewById<ActivityToolBar>(R.id.protection_tool_bar).setRightTextColor(
                    ContextCompat.getColor(
                        this@RecordingCameraListActivty,
                        R.color.primary_button_bg_color
                    )
                )
                findViewById<ActivityToolBar>(R.id.protection_tool_bar).setsetRightTextOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ViewTrackerAgent.onClick(v)
                            val list = arrayListOf<CameraStatusBean?>()
                            // Only non-null items marked selected are sent, each as a
                            // CameraStatusBean with deviceId as entityId and cameraType as type.
                            // If nothing is ticked, an empty list is saved.
                            mRecordingCameraAdapter.data.filterNotNull().filter { it.isSelect }.forEach {
                                list.add(CameraStatusBean().apply {
                                    entityId = it.deviceId
                                    type = it.cameraType
                                })
                            }
                            // The dialog stays up until the saveSuccess or errorMessage observer
                            // dismisses it.
                            LoadingDialog.show(this@RecordingCameraListActivty)
                            // sensorId and productId are force-unwrapped, so a missing intent
                            // extra throws here. A missing ruleId is sent as an empty string.
                            viewModel.saveSensorCameras(
                                absFamilyService.getCurrentHomeId(),
                                sensorId!!,
                                list,
                                productId!!,
                                ruleId ?: ""
                            )
                        }

                    }
                )
                // The new list replaces the adapter data. The cloud-support lookup covers only
                // items whose itemType is 1; for example, three items with two of type 1 send two
                // ids.
                mRecordingCameraAdapter.setNewData(it)
                val ids = mutableListOf<String>()
                mRecordingCameraAdapter.data.filterNotNull().forEach {
                    if (it.itemType == 1) {
                        ids.add(it.deviceId)
                    }
                }
                viewModel.fetchCameraIds(homeId = absFamilyService.getCurrentHomeId(), cameraIds = ids)
            })
        // Marks the listed cameras whose ids come back as supporting cloud storage
        viewModel.cameraIds.observe(this, Observer {
            it?.forEach {
                // Each returned id is checked against every adapter item. Each match is flagged
                // and redrawn on its own, so only changed rows update.
                mRecordingCameraAdapter.data.forEachIndexed { index, recordingCameraBean ->
                    if (it == recordingCameraBean!!.deviceId) {
                        recordingCameraBean.isSupprotCloud = true
                        mRecordingCameraAdapter.notifyItemChanged(index)
                    }
                }
            }

        })

        viewModel.saveSuccess.observe(this, Observer {
            // Only a true value finishes the screen; false or null leaves it open.
            if (it == true){
                LoadingDialog.dismiss()
                finish()
            }
        })
        viewModel.errorMessage.observe(this, Observer {
          // Every error closes the dialog and shows the message as a toast, so the user can retry
          // the save.
          LoadingDialog.dismiss()
          showToast(it)
        })

    }

    private fun initViews() {
        findViewById<ActivityToolBar>(R.id.protection_tool_bar).setLeftImageOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                finish()
            }
        })
        // The sensor's room is looked up by its id. The title becomes "room-deviceName" when a
        // room is found, otherwise just deviceName.
        val bean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(sensorId)

        findViewById<ActivityToolBar>(R.id.protection_tool_bar).setCenterTitle(if (bean != null) bean.name + "-" + deviceName else deviceName)

        findViewById<ActivityToolBar>(R.id.protection_tool_bar).setRightText(getString(R.string.done))
        // The done button looks inactive and does nothing until the camera list has loaded
        findViewById<ActivityToolBar>(R.id.protection_tool_bar).setRightTextColor(
            ContextCompat.getColor(
                this@RecordingCameraListActivty,
                R.color.color_BCBDBF
            )
        )
        findViewById<ActivityToolBar>(R.id.protection_tool_bar).setsetRightTextOnClickListener(
            NoOpClickListener
        )

        findViewById<RecyclerView>(R.id.protection_event_camera_rv).layoutManager =
            LinearLayoutManager(this@RecordingCameraListActivty)
        (findViewById<RecyclerView>(R.id.protection_event_camera_rv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(R.id.protection_event_camera_rv).adapter = mRecordingCameraAdapter
        // A tap flips the tapped item's selection and redraws only that position. The done handler
        // later reads this isSelect flag.
        mRecordingCameraAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mRecordingCameraAdapter.data.get(position) as RecordingCameraBean
            bean.isSelect = !bean.isSelect
            mRecordingCameraAdapter.notifyItemChanged(position)
        }
    }

    /**
     * The view model is created on first use, which happens in requestCameraList during onCreate.
     */
    private val viewModel by lazy {
        getViewModel(this, RecordingCameraViewModel::class.java)
    }

    /**
     * It still reports the click to the tracker but performs no action, so the done button does
     * nothing until the list loads.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ViewTrackerAgent.onClick(v)
        }
    }

    override fun getPageName(): String {
        return "RecordingEventActivty"
    }

    /**
     * The adapter starts with an empty list, which setNewData replaces. NONE mode skips locking,
     * and the adapter is first touched in initViews on the UI thread.
     */
    private val mRecordingCameraAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RecordingCameraAdapter(
            mutableListOf()
        )
    }
}
