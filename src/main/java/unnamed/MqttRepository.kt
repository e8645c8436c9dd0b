/*
 * Thin facade over a lazily created MQTT service. Listener registration per home, the device and
 * family event channels, and release are passed straight through.
 */
package unnamed

import com.tuya.smart.homearmed.data.repository.IRepository
import com.tuya.smart.homearmed.data.service.IMqttService
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import kotlinx.coroutines.channels.Channel

class MqttRepository : IRepository {

    private val lazyMqttService: Lazy<IMqttService> = lazy {
        MqttServiceImpl()
    }

    private val mqttService: IMqttService
        get() = lazyMqttService.value

    fun registerListener(homeId: Long, listener: ITuyaProtocolListener) {
        mqttService.registerListener(homeId, listener)
    }

    fun unregisterListener(homeId: Long, listener: ITuyaProtocolListener) {
        mqttService.unregisterListener(homeId, listener)
    }

    suspend fun openDeviceChannel(): Channel<DeviceEvent> = mqttService.openDeviceChannel()

    suspend fun openFamilyChannel(): Channel<FamilyEvent2> = mqttService.openFamilyChannel()

    /**
     * If nothing has used the service yet, this call forces the lazy service to be created, and it
     * is then released.
     */
    fun release() {
        mqttService.release()
    }

}
