/*
 * Carries the error code and message from failed geofence requests.
 */
package unnamed

class GeofenceException(private val errorCode: String?, val errorMessage: String?) :
    Exception() {
}
