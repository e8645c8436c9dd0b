/*
 * Maps route names to activity classes and opens the matching activity with the caller's bundle as
 * extras. The static map is filled once, when the companion object first loads. A target that is
 * not in the map is ignored without any error.
 */
package com.tuya.smart.homearmed.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.homearmed.setting.activity.EmergencySelectActivity
import com.tuya.smart.homearmed.setting.activity.mode.ModeSettingActivity
import unnamed.RouteProvider

class HomeArmedSettingApp : RouteProvider() {

    companion object {

        private val routes: MutableMap<String, Class<*>> = HashMap()

        init {
            routes["ty_emergency_select"] = EmergencySelectActivity::class.java
            // Two different route names open the same activity.
            routes["AlarmPlatformEmergencyContactRouter"] = EmergencySelectActivity::class.java
            routes["modeSetting"] = ModeSettingActivity::class.java
        }

    }

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (routes.containsKey(target)) {
            val intent = Intent(context, routes[target])
            intent.putExtras(bundle)
            // The activity is started for a result only when the request code is positive and the
            // context is an Activity, since only an Activity can receive the result. Otherwise it
            // is started normally.
            if (requestCode > 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

}
