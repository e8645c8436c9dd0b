/*
 * Routes a target key to one of the protection screens. route looks the key up in a fixed map,
 * copies the bundle into the intent, and starts the screen, for a result when one is asked for.
 * getRouteMap hands the same map to Java callers without an instance.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.homearmed.alarm.protection.ui.activity.DonotDisturbActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.EmergencyAddActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.EmergencyOrderActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.MonitoringActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.MonitoringProfActiveActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.MonitoringSelfActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.NotifySettingActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.PushConfigActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.SecurityManageActivity
import unnamed.BaseActivity
import unnamed.RouteProvider

/**
 * Maps the protection route keys (security settings, monitoring, emergency contacts,
 * notifications) to their screens.
 */
class ProtectionApp : RouteProvider() {

    companion object {
        /**
         * Keys are the route names callers pass as target. A key that isn't here finds no screen,
         * and route then ends without starting anything or reporting an error.
         */
        private val routeMap = mapOf<String, Class<out BaseActivity>>(
            "securityManage" to SecurityManageActivity::class.java,
            "monitoring" to MonitoringActivity::class.java,
            "monitoringSelf" to MonitoringSelfActivity::class.java,
            "monitoringProf" to MonitoringProfActiveActivity::class.java,
            "emergencyAdd" to EmergencyAddActivity::class.java,
            "emergencyOrder" to EmergencyOrderActivity::class.java,
            "securityNotifySetting" to NotifySettingActivity::class.java,
            "securityPushConfig" to PushConfigActivity::class.java,
            "securityDonotDisturb" to DonotDisturbActivity::class.java
        )

        @JvmStatic
        fun getRouteMap(): Map<String, Class<out BaseActivity>> = routeMap
    }

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        val aClass = routeMap[target] ?: return
        val intent = Intent(context, aClass)
        intent.putExtras(bundle)
        // A result is asked for only when requestCode is positive and the context is an Activity,
        // because only an Activity has startActivityForResult. For example, requestCode 0, or 5
        // from a non-Activity context, both take the plain start.
        if (requestCode > 0 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }
}
