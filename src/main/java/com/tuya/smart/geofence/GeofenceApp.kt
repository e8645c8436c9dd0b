/*
 * Routes three named screens to geofence activities and keeps the geofences registered locally in
 * step with the signed-in user. invokeEvent runs only if geofencing is enabled, a geo API key is
 * present in metadata, the resource flag allows it and the current process is the main one. On a
 * login event it clears all fences, then calls syncGeofences. syncGeofences resolves and stores a
 * device id, registers the phone for the current home, fetches the home's fences and adds the
 * enabled ones through the same GeofenceRemover. Any other event clears all fences and stops.
 */
package com.tuya.smart.geofence

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.geofence.ui.ArmReminderActivity
import com.tuya.smart.geofence.ui.GeoFenceActivity
import com.tuya.smart.geofence.ui.LocationPermissionActivity
import com.tuya.smart.tysecurity.bean.FenceDetailBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import unnamed.DeviceIdUtil
import unnamed.GeofenceR
import unnamed.GeofenceRemover
import unnamed.GeofenceSecurityManager
import unnamed.GeofenceSupport
import unnamed.MetaDataUtils
import unnamed.MicroContext
import unnamed.PreferencesUtil
import unnamed.RouteProvider

class GeofenceApp : RouteProvider() {
    /**
     * An unknown target returns without doing anything. A request code above 0 with an Activity
     * context starts the screen for a result; otherwise, as with an application context, it is
     * started plainly.
     */
    override fun route(context: Context, target: String, bundle: Bundle, i: Int) {
        val it = activityMap[target] ?: return
        val intent = Intent(context, it)
        intent.putExtras(bundle)
        if (i > 0 && context is Activity) {
            context.startActivityForResult(intent, i)
        } else {
            context.startActivity(intent)
        }
    }

    override fun invokeEvent(event: String?, data: Bundle?) {
        if (GeofenceSupport.isEnabled()) {
            //没有配置 geo API key 则退出
            if (TextUtils.isEmpty(
                    MetaDataUtils.getMetaData(
                        "com.google.android.geo.API_KEY",
                        MicroContext.getApplication().applicationContext
                    )
                )
            ) return

            // This resource flag can turn geofencing off even when an API key is configured.
            if (!MicroContext.getApplication().applicationContext
                    .resources.getBoolean(GeofenceR.bool.is_geofence_support)
            ) return

            if (MicroContext.getLauncherApplicationAgent()
                    .getCurrentProcessName() != MicroContext.getApplication()
                    .packageName //仅在主进程中执行
            ) return
            val geofenceRemover = GeofenceRemover(MicroContext.getApplication())
            // This is null when data is null, and `flag == true` then fails, so a missing bundle
            // or a user event without login=true goes to the clear-only branch.
            val flag = data?.getBoolean("login")
            if (TextUtils.equals(event, "global_user_event") && flag == true) {
                //add geofence to SDK according to cloud data
                geofenceRemover.removeAll({
                    syncGeofences(geofenceRemover)
                    L.e("thl", "log in remove all success")
                }, {
                    syncGeofences(geofenceRemover)
                    L.e("thl", "log in remove fail $it")
                })
            } else {//log out
                //clear all fences in SDK
                geofenceRemover.removeAll({
                    L.e("thl", "log out remove all success")
                }, {
                    L.e("thl", "log out remove fail $it")

                })
            }
        }
    }

    private fun syncGeofences(geofenceRemover: GeofenceRemover) {
        // The id is saved on first use so later syncs reuse it. Dashes are stripped in both
        // branches, so "ab-12" becomes "ab12".
        var deviceId = PreferencesUtil.getString(PROTECT_DEVICE_ID)
        if (deviceId.isEmpty()) {
            deviceId =
                DeviceIdUtil.getDeviceId(MicroContext.getApplication())
                    .replace("-", "")
            PreferencesUtil.set(PROTECT_DEVICE_ID, deviceId)
        } else {
            deviceId = PreferencesUtil.getString(PROTECT_DEVICE_ID).replace("-", "")
        }

        // If findService returns null, this cast to a non-null type throws.
        val familyService =
            MicroContext.getServiceManager().findService(
                AbsFamilyService::class.java.name
            ) as AbsFamilyService
        L.e("thl", "deviceId: $deviceId length: ${deviceId.length}")

        // The upload and the fence fetch start one after the other without waiting for each other,
        // so fences may load before the registration result arrives. getCurrentHomeId is read
        // separately for each call.
        registerDevice(familyService.getCurrentHomeId(), deviceId)
        L.e("thl", "getHomeByIds  deviceId$deviceId" + "homeId" + familyService.getCurrentHomeId())
        GeofenceSecurityManager.getInstance(familyService.getCurrentHomeId())
            .getAllHomeGeoFence(deviceId, FenceListCallback(geofenceRemover))
    }

    private fun registerDevice(homeId: Long, deviceId: String) {
        // The name sent is the device name, then "'s ", then the build model.
        GeofenceSecurityManager.getInstance(homeId).uploadMobileInfo(
            deviceId,
            DeviceIdUtil.getDeviceName() + "'s " + Build.MODEL,
            DeviceIdUploadCallback()//设备注册的结果
        )
    }

    /**
     * Both results are only logged, and nothing retries after a failure.
     */
    class DeviceIdUploadCallback : ITuyaResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            L.e("thl", "upload device id success")
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            L.e("thl", "upload device id fail")
        }
    }

    class FenceListCallback(private val remover: GeofenceRemover) :
        ITuyaResultCallback<ArrayList<FenceDetailBean>> {
        override fun onSuccess(result: ArrayList<FenceDetailBean>?) {
            onFencesLoaded(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            L.e("thl", errorMessage)
        }

        /**
         * A null list does nothing. Only fences with enable == 1 are added; any other value is
         * skipped. Each addFence reports on its own, so one failure is logged and the loop goes
         * on.
         */
        private fun onFencesLoaded(result: ArrayList<FenceDetailBean>?) {
            result?.apply {
                this.filter {
                    it.enable == 1//如果是1表示启用,仅仅注册启用的状态
                }.forEach {
                    remover.addFence(it, {
                        L.e(
                            "thl",
                            "add success lat ${it.data.lat}lon ${it.data.lon}homeId ${it.homeId}"
                        )
                    }, {
                        L.e("thl", "add fail $it")
                    })
                }
            }
        }
    }


    companion object {


        private const val PROTECT_DEVICE_ID = "protect_geofence_device_id"
        /**
         * Keys here are the target strings that route looks up; the map is filled once in the
         * companion's init block.
         */
        private val activityMap: HashMap<String, Class<*>> = HashMap()

        init {
            activityMap["geofenceDetail"] = GeoFenceActivity::class.java
            activityMap["geofencePermission"] = LocationPermissionActivity::class.java
            activityMap["armReminder"] = ArmReminderActivity::class.java
        }
    }

}
