package unnamed

import com.tuya.smart.android.common.utils.L

/**
 * Reports user events by their event id.
 */
class EventTracker private constructor() {

    fun trackEvent(eventId: String) {
        // Events are only written to the debug log.
        L.d("EventTracker", eventId)
    }

    companion object {
        /**
         * The single instance is created when the class loads.
         */
        private val INSTANCE = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = INSTANCE
    }
}
