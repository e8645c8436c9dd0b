package unnamed

/**
 * Thin names for the geofence module's values of R.
 */
object GeofenceR {
    object bool {
        @JvmField
        val is_geofence_support = R.bool.is_geofence_support
    }
}
