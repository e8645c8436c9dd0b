/*
 * Sends an analytics event through StatService, looked up from MicroServiceManager on each call.
 */
package unnamed

import com.tuya.smart.statapi.StatService

class StatHelper {

    companion object {
        fun trackEvent(eventId: String, map: MutableMap<String, String>) {
            // If the lookup gives null, the event is skipped without error.
            val service = MicroServiceManager.getInstance().findService(StatService::class.java.name) as StatService?
            service?.event(eventId, map)
        }
    }

}
