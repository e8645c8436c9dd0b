package unnamed

/**
 * Whether this build offers geofencing (the resource flag is_geofence_support).
 */
object GeofenceSupport {

    /**
     * Read from resources on each call, so MicroContext must be initialised first.
     */
    @JvmStatic
    fun isEnabled(): Boolean =
        MicroContext.getApplication().resources.getBoolean(GeofenceR.bool.is_geofence_support)
}
