/*
 * Handles geofence events that arrive as intents and are queued through enqueueWork. An error
 * event only shows a notification with the converted error text. Otherwise, while a user is logged
 * in, each triggering geofence of an enter, exit or dwell transition is passed to a
 * GeofenceSecurityManager chosen by its request id, along with a device id. If no user is logged
 * in, every geofence is removed, and the outcome is only logged by the two function objects.
 */
package com.tuya.smart.geofence.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.gms.location.Geofence
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.google.android.gms.location.GeofencingEvent
import unnamed.MicroContext
import unnamed.GeofenceEventConverter
import unnamed.GeofenceRemover
import unnamed.DeviceIdUtil
import unnamed.GeofenceSecurityManager
import unnamed.GeofenceNotifier
import unnamed.PreferencesUtil

class GeofenceTransitionsJobIntentService : JobIntentService() {

   companion object {
      /**
       * Every enqueue for this service uses the same fixed job id, which JobIntentService requires
       * to stay constant for one service class.
       */
      fun enqueueWork(context: Context, intent: Intent) {
         JobIntentService.enqueueWork(context, GeofenceTransitionsJobIntentService::class.java, 573, intent)
      }
   }

   public override fun onHandleWork(intent: Intent) {
      // Inside apply, this is the parsed event, so the service context has to be reached through
      // the qualified this.
      GeofencingEvent.fromIntent(intent).apply {
         if (hasError()) {
            GeofenceNotifier.show(
                  this@GeofenceTransitionsJobIntentService,
                  GeofenceEventConverter.getErrorString(this@GeofenceTransitionsJobIntentService, errorCode)
            )
            // An error event ends here, so no transition is reported for it.
            return
         }
         handleGeofenceEvent(this)
      }
   }

   private fun handleGeofenceEvent(geofencingEvent: GeofencingEvent) {
      if (TuyaHomeSdk.getUserInstance().isLogin) {
         when (geofencingEvent.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER,
            Geofence.GEOFENCE_TRANSITION_EXIT,
            Geofence.GEOFENCE_TRANSITION_DWELL -> {
               // A stored id takes priority. If it is empty, the device id is used with its
               // hyphens removed, so "ab-cd" becomes "abcd".
               var protectDeviceId = PreferencesUtil.getString("protect_geofence_device_id")
               if (protectDeviceId.isEmpty()) {
                   protectDeviceId = DeviceIdUtil.getDeviceId(
                      this
                  ).replace("-", "")
               }
               // Each triggering geofence is reported on its own. The flag passed is false for
               // enter and true for exit or dwell, and any other transition type is ignored.
               geofencingEvent.triggeringGeofences.forEach {
                  // The request id is parsed as a Long to select the manager instance, so a
                  // non-numeric request id throws NumberFormatException.
                  GeofenceSecurityManager.getInstance(it.requestId.toLong())
                        .processMobileInfo(
                              protectDeviceId,
                              it.requestId,
                              geofencingEvent.geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER,
                              TriggerResultCallback(protectDeviceId, geofencingEvent)
                        )
               }
            }
         }
      } else {

         // 退出登录时，删除所有地理围栏设备
         GeofenceRemover(MicroContext.getApplication()).removeAll(LogoutSuccessAction,
               LogoutFailureAction)

      }
   }

   /**
    * Passed to removeAll as the success callback, and it only logs.
    */
   object LogoutSuccessAction: (()->Unit) {
      override fun invoke() {
         logRemoveAll()
      }

      private fun logRemoveAll() {
         L.e("thl","remove all success by logout")
      }

   }

   object LogoutFailureAction:((String)->Unit) {
      override fun invoke(message: String) {
         logRemoveFailure(message)
      }

      private fun logRemoveFailure(message:String) {
         L.e("thl"," remove fail $message by logout")
      }

   }

   /**
    * Receives the result of processMobileInfo. Both outcomes are only logged, and success logs the
    * transition code of the event.
    */
   class TriggerResultCallback(val protectDeviceId: String?, val event: GeofencingEvent): ITuyaResultCallback<Boolean> {
      override fun onSuccess(result: Boolean?) {
         logTrigger(result)
      }

      private fun logTrigger(result:Boolean?) {
         L.e("thl","触发${event.geofenceTransition}")
      }

      override fun onError(code: String?, error: String?) {
         L.e("thl","触发失败$code$error")
      }
   }
}
