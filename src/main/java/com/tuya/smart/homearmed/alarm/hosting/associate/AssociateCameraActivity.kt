/*
 * Shows the current home's sensors and whether each one has linked camera actions. On each resume
 * it loads the sensor map from HostingRepository in the lifecycle scope and matches each id to the
 * cached device. It then sets a fresh adapter built from the result. Tapping a row opens the
 * recording camera list with the sensor's id, rule, product and name, and load errors are shown as
 * a toast.
 */
package com.tuya.smart.homearmed.alarm.hosting.associate

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.hosting.associate.bean.SensorAssociateStatusBean
import com.tuya.smart.homearmed.alarm.protection.ui.activity.RecordingCameraListActivty
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.FamilyRoleManager
import unnamed.HostingRepository
import unnamed.R
import unnamed.SensorAssociateAdapter
import unnamed.ToastUtil2

/**
 * Lists the home's sensors with their camera link state; a tap opens the camera list of that sensor.
 */
class AssociateCameraActivity : BaseActivity() {

    override fun getPageName(): String = AssociateCameraActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_alarm_activity_associate_camera)
        findViewById<ActivityToolBar>(R.id.toolbar).setCenterTitle(getString(R.string.hs_camera_sensor_bind))
        findViewById<ActivityToolBar>(R.id.toolbar).setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so links changed on the camera list show on return.
        // lifecycleScope cancels the coroutine when the activity is destroyed.
        lifecycleScope.launch {
            HostingRepository().getSensorStatusMap(FamilyRoleManager.getHomeId()).executeResponse(
                onError = { _, msg -> ToastUtil2.showToast(this@AssociateCameraActivity, msg) }
            ) { sensors ->
                val beans = sensors.orEmpty().mapNotNull { (id, sensor) ->
                    TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                        ?.let { SensorAssociateStatusBean(it, !sensor.actionInfos.isNullOrEmpty()) }
                }
                // The ruleId is looked up again in the loaded map and is null when the id is
                // absent there.
                findViewById<RecyclerView>(R.id.rv_content).adapter = SensorAssociateAdapter(beans) { bean ->
                    startActivity(Intent(this@AssociateCameraActivity, RecordingCameraListActivty::class.java)
                        .putExtra("sensorId", bean.device.devId)
                        .putExtra("ruleId", sensors?.get(bean.device.devId)?.ruleId)
                        .putExtra("productId", bean.device.productId)
                        .putExtra("deviceName", bean.device.name))
                }
            }
        }
    }
}
