/*
 * Builds the message-center adapter and looks up registered services by class name. getService
 * casts the found service to T unchecked, and `!!` throws when the lookup returns null.
 */
package unnamed

import android.content.Context
import com.tuya.security.base.adapter.entity.MultiItemEntity

object MessageFactory {

    @JvmStatic
    fun createAdapter(context: Context, starEnabled: Boolean,data:List<MultiItemEntity>): MessageCenterAdapter {
        return MessageCenterAdapter(context, starEnabled,data)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : MicroService> getService(clazz: Class<T>): T {
        val service: MicroService = MicroContext.getServiceManager().findService(clazz.name)!!
        return service as T
    }

}
