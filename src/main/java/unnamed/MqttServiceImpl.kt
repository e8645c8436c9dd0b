/*
 * Bridges SDK callbacks into two unbounded coroutine channels. openFamilyChannel registers a
 * getter with the family micro-service, and each call of that getter becomes a FamilyEvent2.
 * openDeviceChannel puts one shared device listener on each device of the current home, and each
 * status or data-point callback becomes a DeviceEvent. release undoes both registrations and
 * closes the channels, after which trySend fails instead of sending. Protocol listeners do not use
 * the channels; they go to a new gateway instance for the given home.
 */
package unnamed

import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.data.service.IMqttService
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlinx.coroutines.channels.Channel

/**
 * Binds protocol listeners to a home through the security SDK's gateway API. The family channel carries the
 * current home each time it is told; the device channel carries the state events of the current home's devices.
 */
class MqttServiceImpl : IMqttService {

    /**
     * With UNLIMITED capacity, trySend from an SDK callback never fails for lack of room while the
     * channel is open, so events are buffered rather than dropped.
     */
    private val deviceChannel = Channel<DeviceEvent>(Channel.UNLIMITED)
    private val familyChannel = Channel<FamilyEvent2>(Channel.UNLIMITED)
    /**
     * This is null when no family service is found. In that case openDeviceChannel uses home id 0
     * and openFamilyChannel registers nothing, so no family events arrive.
     */
    private val familyService =
        MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService?
    private val familyGetter = object : OnCurrentFamilyGetter {
        override fun onCurrentFamilyGet(homeId: Long, homeName: String?) {
            // A home id of 0 means there is no current home. For example, (0, "A") sends
            // FamilyEmpty, while (12, null) sends FamilyInfo(12, "").
            familyChannel.trySend(
                if (homeId == 0L) FamilyEvent2.FamilyEmpty else FamilyEvent2.FamilyInfo(homeId, homeName ?: "")
            )
        }
    }

    private val deviceListener = object : DevListenerAdapter() {
        override fun onStatusChanged(devId: String, online: Boolean) {
            deviceChannel.trySend(DeviceEvent.DeviceSwitchEvent(devId, online))
        }

        override fun onDpUpdate(devId: String, dpStr: String) {
            deviceChannel.trySend(DeviceEvent.DeviceDpsEvent(devId, dpStr))
        }
    }
    /**
     * Holds the ids so that release can unregister each device. Each call of openDeviceChannel
     * appends the current home's ids again.
     */
    private val listenedDevices = ArrayList<String>()

    override fun registerListener(homeId: Long, listener: ITuyaProtocolListener) {
        TuyaSecurityBaseSdk.getInstance().newGatewayInstance(homeId).registerProtocolListener(listener)
    }

    override fun unregisterListener(homeId: Long, listener: ITuyaProtocolListener) {
        TuyaSecurityBaseSdk.getInstance().newGatewayInstance(homeId).unRegisterProtocolListener(listener)
    }

    override suspend fun openDeviceChannel(): Channel<DeviceEvent> {
        val homeId = familyService?.currentHomeId ?: 0L
        TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)?.forEach {
            TuyaHomeSdk.newDeviceInstance(it.devId).registerDevListener(deviceListener)
            listenedDevices.add(it.devId)
        }
        return deviceChannel
    }

    override suspend fun openFamilyChannel(): Channel<FamilyEvent2> {
        familyService?.registerCurrentFamilyGetter(familyGetter)
        return familyChannel
    }

    override fun release() {
        familyService?.unregisterCurrentFamilyGetter(familyGetter)
        // Unregisters by device id through a new device instance, because the instances made in
        // openDeviceChannel are not kept.
        listenedDevices.forEach { TuyaHomeSdk.newDeviceInstance(it).unRegisterDevListener() }
        deviceChannel.close()
        familyChannel.close()
    }
}
