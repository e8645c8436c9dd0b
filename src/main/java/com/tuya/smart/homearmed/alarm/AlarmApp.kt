/*
 * Maps route names to activity classes for the alarm module and starts the matching activity,
 * passing the caller's bundle as extras. route looks in its own routeTable first and then in
 * ProtectionApp.getRouteMap(), so a name found in both tables opens this table's class. A name
 * found in neither table is ignored, and nothing is started or reported.
 */
package com.tuya.smart.homearmed.alarm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.homearmed.alarm.alarm_platform.password.SecurityPasswordActivity
import com.tuya.smart.homearmed.alarm.alarm_platform.policy.AlarmPlatformServicePolicyActivity
import com.tuya.smart.homearmed.alarm.alarm_platform.setting.AlarmPlatformSettingActivity
import com.tuya.smart.homearmed.alarm.alarm_platform.setting.LegacyAlarmPlatformSettingActivity
import com.tuya.smart.homearmed.alarm.dealercode.BindDealerActivity
import com.tuya.smart.homearmed.alarm.dealercode.ManageDealerCodeActivity
import com.tuya.smart.homearmed.alarm.hosting.associate.AssociateCameraActivity
import com.tuya.smart.homearmed.alarm.hosting.camera.HostingCameraActivity
import com.tuya.smart.homearmed.alarm.hosting.location.LocationInfoActivity
import com.tuya.smart.homearmed.alarm.hosting.setting.HostingSettingActivity
import com.tuya.smart.homearmed.alarm.maintenance.ui.CreateMaintenanceActivity
import com.tuya.smart.homearmed.alarm.maintenance.ui.MaintenanceActivity
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageDetailActivity
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageImageActivity
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageListActivity
import com.tuya.smart.homearmed.alarm.packageskill.PackageServiceSettingActivity
import com.tuya.smart.homearmed.alarm.protection.ProtectionApp
import unnamed.BaseActivity
import unnamed.RouteProvider

class AlarmApp : RouteProvider() {

    companion object {
        /**
         * Built once when the class loads; lookups match keys exactly and are case-sensitive. Two
         * keys lead to settings-home pages: backToSecuritySettingHome opens the legacy activity
         * and GotoSecurityAlarmPlatformRouter opens the current one.
         */
        private val routeTable = mapOf<String, Class<out BaseActivity>>(

            /**
             * 安防套餐设置首页
             */
            "backToSecuritySettingHome" to LegacyAlarmPlatformSettingActivity::class.java,

            /**
             * 安防套餐设置首页
             */
            "GotoSecurityAlarmPlatformRouter" to AlarmPlatformSettingActivity::class.java,

            /**
             * 服务协议内页
             */
            "AlarmPlatformServiceProtocolRouter" to AlarmPlatformServicePolicyActivity::class.java,

            /**
             * 布防密码页
             */
            "AlarmPlatformSecurityCodeRouter" to SecurityPasswordActivity::class.java,

            /**
             * 套餐内服务设置页
             */
            "GotoSecuritySkillConfigRouter" to PackageServiceSettingActivity::class.java,

            /**
             * 经销商管理
             */
            "manageDealerCode" to ManageDealerCodeActivity::class.java,

            /**
             * 绑定经销商
             */
            "bindDealer" to BindDealerActivity::class.java,

            /**
             * 居家托管设置页
             */
            "GotoHomeHostingServiceRouter" to HostingSettingActivity::class.java,

            /**
             * 摄像头托管页
             */
            "CameraHostingRouter" to HostingCameraActivity::class.java,

            /**
             * 摄像头关联页
             */
            "CameraSensorBindRouter" to AssociateCameraActivity::class.java,

            /**
             * 居家托管服务地址
             */
            "HostingServiceLocationRouter" to LocationInfoActivity::class.java,

            /**
             * 创建设备报修
             */
            "kGotoLocationCreateRepairServiceRouter" to CreateMaintenanceActivity::class.java,

            /**
             * 报修记录页
             */
            "kGotoLocationRepairServiceRouter" to MaintenanceActivity::class.java,

            /**
             * 服务消息列表
             */
            "serviceMessageList" to ServiceMessageListActivity::class.java,

            /**
             * 服务消息详情
             */
            "serviceMessageDetail" to ServiceMessageDetailActivity::class.java,

            /**
             * 服务消息图片
             */
            "serviceMessageImages" to ServiceMessageImageActivity::class.java
        )
    }

    override fun route(
        context: Context,
        target: String,
        bundle: Bundle,
        requestCode: Int
    ) {
        //1.查找本地表
        //2.查找protection表
        //3.执行页面跳转

        if (routeTable.containsKey(target) || ProtectionApp.getRouteMap().containsKey(target)) {
            // The check above ensures that one of the two lookups finds a class, and the local
            // table wins when both hold the key.
            val aClass = routeTable[target] ?: ProtectionApp.getRouteMap()[target]
            val intent = Intent(context, aClass)
            // The whole bundle is copied into the intent, which is how callers pass page arguments
            // to the target activity.
            intent.putExtras(bundle)

            // A result is requested only when requestCode is above zero and the context is an
            // Activity. For example, requestCode 5 with an application context starts the page
            // plainly, and requestCode 0 with an Activity also gives no result.
            if (requestCode > 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
