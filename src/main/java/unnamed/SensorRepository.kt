/*
 * Wraps one home's security event-recording instance and passes each call straight to it, with
 * results arriving only through the callbacks given. Instances come only from of, because the
 * constructor is private.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEventRecording
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk

/**
 * The home's sensors and the cameras that record their events.
 */
class SensorRepository private constructor(private val recording: ITuyaSecurityEventRecording) {

    fun fetchSensors(callback: ITuyaResultCallback<MutableMap<String?, SensorBean?>?>) =
        recording.getSensorList(callback)

    /**
     * Asks getLinkedCameras about one sensor and answers with a SensorBean.
     */
    fun fetchSensor(sensorId: String, callback: ITuyaResultCallback<SensorBean?>) =
        recording.getLinkedCameras(sensorId, callback)

    fun fetchCameraIds(cameraIds: List<String>, callback: ITuyaResultCallback<ArrayList<String?>?>) =
        recording.getStorageBindCameraList(cameraIds, callback)

    /**
     * The sensor id and the camera status list go to linkCamera unchanged.
     */
    fun saveSensorCameras(
        sensorId: String, cameras: ArrayList<CameraStatusBean?>, callback: ITuyaResultCallback<String?>
    ) = recording.linkCamera(sensorId, cameras, callback)

    companion object {
        // Each call creates a new recording instance for homeId; nothing is cached between calls.
        @JvmStatic
        fun of(homeId: Long) =
            SensorRepository(TuyaSecurityBaseSdk.getInstance().newEventRecordingInstance(homeId))
    }
}
