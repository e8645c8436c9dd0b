/*
 * Turns alarm-list listener callbacks into a coroutine channel for the banner service. A caller
 * first calls getAbnormalDevices, which registers this object as listener on the alarm-list
 * service and creates a fresh channel. Each onAbnormalDevices callback then launches a coroutine
 * on the main scope that sends the list into that channel. release cancels the channel and then
 * the scope, which also ends any sends still waiting.
 */
package unnamed

import com.tuya.smart.homearmed.data.service.IBannerService
import com.tuya.smart.homepage.repository.api.AbsAlarmListService
import com.tuya.smart.homepage.repository.api.AlarmListServiceListener
import com.tuya.smart.homepage.repository.api.bean.AbnormalDeviceBean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Subscribe device alarm state change
 */
class AlarmListSubscriber : IBannerService, AlarmListServiceListener, CoroutineScope {

    private val scope = MainScope()
    /**
     * Replaced on every getAbnormalDevices call, so a receiver holding an earlier channel gets no
     * further lists; it stays null until the first call.
     */
    var alarmChannel: Channel<ArrayList<AbnormalDeviceBean>>? = null
        private set

    private val mAlarmListService by lazy {
        MicroServiceManager.getInstance().findService(AbsAlarmListService::class.java.name) as AbsAlarmListService
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDataRefreshed() {
    }

    override fun onDataLoaded() {
    }

    override fun onDeviceStatus(deviceId: String, online: Boolean) {
    }

    override fun onMessageChanged(devId: String, cameraMessage: String) {

    }

    override suspend fun getAbnormalDevices(
        homeId: Long
    ): Channel<ArrayList<AbnormalDeviceBean>> {
        getAlarmListService().setListener(this)
        alarmChannel = Channel()
        return alarmChannel!!
    }

    override fun onAbnormalDevices(alarmList: ArrayList<AbnormalDeviceBean>) {
        // Channel() is a rendezvous channel, so send suspends until a receiver takes the list.
        // Launching keeps the listener callback from blocking, and if no channel exists yet the
        // list is dropped.
        launch {
            alarmChannel?.send(alarmList)
        }
    }

    override fun release() {
        alarmChannel?.cancel()
        cancel()
    }

    private fun getAlarmListService(): AbsAlarmListService {
        return mAlarmListService
    }
}
