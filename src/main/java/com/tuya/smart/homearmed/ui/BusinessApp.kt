/*
 * Maps route target names to activity classes and starts the matching activity with the caller's
 * extras. The class-to-name table is filled once in the companion's initializer and shared by
 * every instance.
 */
package com.tuya.smart.homearmed.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.homearmed.camera.ui.CameraListActivity
import com.tuya.smart.homearmed.ui.activity.BypassAbnormalActivity
import com.tuya.smart.homepage.device.management.view.DeviceManagementActivity

import java.util.HashMap

import unnamed.RouteProvider

class BusinessApp: RouteProvider() {

    companion object {
        private val targetActivities: MutableMap<String, Class<*>> = HashMap()

        init {
            targetActivities["bypassAbnormal"] = BypassAbnormalActivity::class.java
            targetActivities["activity_camera_list"] = CameraListActivity::class.java
            targetActivities["device_management"] = DeviceManagementActivity::class.java
        }
    }

    /**
     * A target name missing from the table does nothing, with no error or fallback.
     */
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (targetActivities.containsKey(target)) {
            val targetCls = targetActivities[target]
            val intent = Intent(context, targetCls)
            intent.putExtras(bundle)
            // A result launch needs both a positive requestCode and an Activity context;
            // requestCode 0 or a non-Activity context starts the activity without a result.
            if (requestCode > 0 &&  context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

}
