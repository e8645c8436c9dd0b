/*
 * Hands callers one shared HostingManager, whose newServiceInstance returns
 * ServiceManager2.getInstance for the given home id.
 */
package unnamed

import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityService

/**
 * Hands out the dealer-service instance of a home.
 */
class HostingManager private constructor() {

    fun newServiceInstance(homeId: Long): ITuyaSecurityService = ServiceManager2.getInstance(homeId)

    companion object {
        private val INSTANCE = HostingManager()

        @JvmStatic
        fun getInstance(): HostingManager = INSTANCE
    }
}
