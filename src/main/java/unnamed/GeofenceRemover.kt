/*
 * Wraps the Play services geofencing client. addFence builds one circular fence from a
 * FenceDetailBean, remove drops fences by request id, and removeAll drops every fence registered
 * with this class's PendingIntent. Every call goes through run, which checks Play services first
 * and then reports the outcome to the success or fail lambda.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.tuya.smart.geofence.service.GeofenceBroadcastReceiver
import com.tuya.smart.tysecurity.bean.FenceDetailBean

/**
 * Adds and removes the phone's geofences in Play services; each home's fence has the home id as
 * its request id, and transitions reach GeofenceBroadcastReceiver.
 */
class GeofenceRemover(private val context: Context) {

    /**
     * Created on first use, so building a GeofenceRemover does not touch the Play services API.
     */
    private val client by lazy { LocationServices.getGeofencingClient(context) }

    /**
     * Request code 0 and an identical Intent yield the same PendingIntent, so removeAll also
     * reaches fences added by another instance. FLAG_MUTABLE lets Play services add the transition
     * extras.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getBroadcast(context, 0, Intent(context, GeofenceBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    fun removeAll(success: () -> Unit, fail: (String) -> Unit) {
        run({ client.removeGeofences(pendingIntent) }, success, fail)
    }

    fun remove(homeId: String, success: () -> Unit, fail: (String) -> Unit) {
        run({ client.removeGeofences(listOf(homeId)) }, success, fail)
    }

    fun addFence(bean: FenceDetailBean, success: () -> Unit, fail: (String) -> Unit) {
        // The fence never expires and fires on both entry and exit. Anything thrown while it is
        // built happens outside run's try block, so it reaches the caller instead of fail.
        val geofence = Geofence.Builder()
            .setRequestId(bean.homeId)
            .setCircularRegion(bean.data.lat.toDouble(), bean.data.lon.toDouble(), bean.data.radius.toFloat())
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .build()
        // INITIAL_TRIGGER_ENTER fires an enter event at once when the phone is already inside the
        // fence.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofence(geofence)
            .build()
        run({ client.addGeofences(request, pendingIntent) }, success, fail)
    }

    /** Without Play services or the location permission the call fails at once. */
    private fun run(call: () -> Task<Void>, success: () -> Unit, fail: (String) -> Unit) {
        val available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Any result other than SUCCESS, such as SERVICE_MISSING, ends here with the code in the
        // message, and the call is never made.
        if (available != ConnectionResult.SUCCESS) {
            fail("Google Play services unavailable: $available")
            return
        }
        // call() can throw on its own, for example a SecurityException without the location
        // permission. The catch routes that to fail, and task failures reach fail through the
        // listener.
        try {
            call().addOnSuccessListener { success() }.addOnFailureListener { fail(it.toString()) }
        } catch (e: Exception) {
            fail(e.toString())
        }
    }
}
