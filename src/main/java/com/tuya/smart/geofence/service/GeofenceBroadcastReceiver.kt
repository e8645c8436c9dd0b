package com.tuya.smart.geofence.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the geofence transitions Play services reports and hands them to the job service.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The transition is not handled here; the intent is queued for the job service.
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent)
    }
}
