/*
 * Builds objects for the armed-mode screens: it resolves micro services from the service manager
 * and creates the gateway and abnormal-device adapters from the lists passed in.
 */
package unnamed

import android.content.Context

import com.tuya.smart.homearmed.ui.bean.AbnormalDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean

object ArmedFactory {
    @JvmStatic
    fun <T : MicroService> getService(serviceClass: Class<T>): T {
        // The lookup key is the class's fully qualified name.
        return MicroContext.getServiceManager().findService(serviceClass.name) as T
    }

    @JvmStatic
    fun createGatewayAdapter(context: Context, gatewayList: ArrayList<HomeStateBean>): GatewayAdapter {
        return GatewayAdapter(context, gatewayList)
    }

    @JvmStatic
    fun createDeviceAdapter(data: ArrayList<AbnormalDeviceBean>): AbnormalDeviceAdapter {
        return AbnormalDeviceAdapter(data)
    }
}
