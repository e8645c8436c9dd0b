package com.tuya.smart.homearmed.data.service

import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import kotlinx.coroutines.channels.Channel
import unnamed.DeviceEvent
import unnamed.FamilyEvent2

/**
 * The pushes of the home: protocol listeners per home, and channels of device and family events.
 */
interface IMqttService : IService {
    /**
     * Listeners are held per home. Unregister with the same homeId and the same listener object.
     */
    fun registerListener(homeId: Long, listener: ITuyaProtocolListener)

    fun unregisterListener(homeId: Long, listener: ITuyaProtocolListener)

    /**
     * Each call suspends, then hands back a channel of events.
     */
    suspend fun openDeviceChannel(): Channel<DeviceEvent>

    suspend fun openFamilyChannel(): Channel<FamilyEvent2>
}
