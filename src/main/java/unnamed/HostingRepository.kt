/*
 * Wraps the security SDK's callback-based hosting, dealer-code and event-recording calls as
 * suspend functions that return Resource values. Each suspend method uses
 * suspendCancellableCoroutine and creates a fresh SDK instance: a hosting service for dealer
 * codes, a hosting instance, or an event-recording instance for the home. It then hands the
 * continuation to a callback that resumes it once. Most calls use toResultCallback. The
 * dealer-code check and the linked-camera status list use private callbacks that reshape the SDK
 * bean before resuming. Apart from hostingId, the class holds no mutable state.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IHostingService
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean
import com.tuya.smart.optimus.security.base.api.bean.hosting.DealerCodeStateBean
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingCameraBean
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingStateBean
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * HomePage -> Hosting Service
 *
 */
class HostingRepository internal constructor() : IHostingService {

    /**
     * HostingManager is used only for the dealer-code calls, through a service instance built from
     * hostingId.
     */
    private val hostingManager = HostingManager.getInstance()
    private val sdk = TuyaSecurityBaseSdk.getInstance()
    /**
     * Obtained the same way as sdk; the class uses it only for event-recording instances, while
     * sdk serves the hosting instances.
     */
    private val eventRecordingManager = TuyaSecurityBaseSdk.getInstance()

    /**
     * Starts at 0 and is passed to newServiceInstance by each of the four dealer-code methods.
     */
    private var hostingId = 0L

    /**
     * Suspends until DealerCodeCallback resumes. No cancellation handler is registered, so nothing
     * here tells the SDK request to stop, and a late reply is dropped by the callback's isActive
     * check.
     */
    suspend fun checkDealerCode2(): Resource<String> = suspendCancellableCoroutine { con ->
        hostingManager
            .newServiceInstance(hostingId)
            .checkDealerCode(DealerCodeCallback(con))
    }

    /**
     * A fresh service instance is built for each call, so nothing from checkDealerCode2 is reused
     * here.
     */
    suspend fun bindDealerCode(dealerCode: String): Resource<Boolean> = suspendCancellableCoroutine { con ->
        hostingManager.newServiceInstance(hostingId)
            .bindServiceWithCode(dealerCode, toResultCallback(con))
    }

    suspend fun unbindDealerCode2(dealerCode: String): Resource<Boolean> = suspendCancellableCoroutine { con ->
        hostingManager.newServiceInstance(hostingId)
            .unbindDealerCode(dealerCode, toResultCallback(con))
    }

    suspend fun checkTopDealerCode(): Resource<Boolean> = suspendCancellableCoroutine { con ->
        hostingManager.newServiceInstance(hostingId)
            .checkIsTopDealerCode(toResultCallback(con))
    }

    /**
     * Hosting calls take homeId on each call and build a new hosting instance every time, so they
     * do not depend on hostingId.
     */
    override suspend fun setHostingEnabled(
        homeId: Long,
        isEnabled: Boolean
    ): Resource<Boolean> = suspendCancellableCoroutine { con ->
        sdk.newHostingInstance().setHostingState(
            homeId, isEnabled, toResultCallback(con)
        )
    }

    override suspend fun getHostingState2(homeId: Long): Resource<HostingStateBean> =
        suspendCancellableCoroutine { con ->
            sdk.newHostingInstance().getHostingState(
                homeId,
                toResultCallback(con)
            )
        }

    override suspend fun getHostingCameras(homeId: Long): Resource<ArrayList<HostingCameraBean>> =
        suspendCancellableCoroutine { con ->
            sdk.newHostingInstance().getHostingCameraList(
                homeId, toResultCallback(con)
            )
        }

    override suspend fun setHostingAlias(
        homeId: Long,
        cameraSorting: String
    ): Resource<Boolean> = suspendCancellableCoroutine { con ->
        sdk.newHostingInstance().setHostingCameraList(
            homeId, cameraSorting,
            toResultCallback(con)
        )
    }

    override suspend fun getSensorStatusMap(homeId: Long): Resource<Map<String, SensorBean>> =
        suspendCancellableCoroutine { con ->
            eventRecordingManager.newEventRecordingInstance(homeId)
                .getSensorList(toResultCallback(con))
        }

    override suspend fun saveCameraStatus(
        homeId: Long,
        sensorId: String,
        statusList: ArrayList<CameraStatusBean>
    ): Resource<String> = suspendCancellableCoroutine { con ->
        eventRecordingManager.newEventRecordingInstance(
            homeId
        ).linkCamera(
            sensorId, statusList,
            toResultCallback(con)
        )
    }

    /**
     * Returns the whole SensorBean from getLinkedCameras. getCameraStatuses below calls the same
     * SDK method but keeps only its actionInfos.
     */
    override suspend fun getSensorStatus(homeId: Long, sensorId: String): Resource<SensorBean> =
        suspendCancellableCoroutine {
            eventRecordingManager
                .newEventRecordingInstance(homeId)
                .getLinkedCameras(sensorId, toResultCallback(it))
        }

    override suspend fun getCameraStatuses(
        homeId: Long,
        sensorId: String
    ): Resource<List<CameraStatusBean>> = suspendCancellableCoroutine {
        eventRecordingManager
            .newEventRecordingInstance(homeId)
            .getLinkedCameras(sensorId, LinkedCamerasCallback(it))
    }

    override suspend fun getEventRecordings(
        homeId: Long,
        cameraIds: List<String>
    ): Resource<ArrayList<String>> =
        suspendCancellableCoroutine {
            eventRecordingManager
                .newEventRecordingInstance(homeId)
                .getStorageBindCameraList(cameraIds, toResultCallback(it))
        }

    override suspend fun setRecordingEnabled(
        homeId: Long,
        cameraSorting: String
    ): Resource<Boolean> =
        suspendCancellableCoroutine {
            eventRecordingManager
                .newEventRecordingInstance(homeId)
                .saveStorageBindCameraListSorting(cameraSorting, toResultCallback(it))
        }

    /**
     * Turns the dealer-code state bean into just its code String, so callers of checkDealerCode2
     * never see the rest of DealerCodeStateBean.
     */
    private class DealerCodeCallback(private val continuation: CancellableContinuation<Resource<String>>) :
        ITuyaResultCallback<DealerCodeStateBean> {
        override fun onSuccess(dealerCodeStateBean: DealerCodeStateBean?) {
            handleSuccess(dealerCodeStateBean)
        }

        private fun handleSuccess(dealerCodeStateBean: DealerCodeStateBean?) {
            // The isActive check makes the callback resume at most once and ignores replies that
            // arrive after cancellation. Resuming an already resumed continuation would throw
            // IllegalStateException.
            if (continuation.isActive) {
                // A null bean still counts as success: onSuccess(null) resumes with
                // Resource.success(null), with a null code.
                continuation.resume(Resource.success(dealerCodeStateBean?.code))
            }
        }

        /**
         * SDK failures are resumed as a Resource.error value rather than thrown, so the suspend
         * caller must inspect the Resource instead of catching an exception.
         */
        override fun onError(errorCode: String?, errorMessage: String?) {
            if (continuation.isActive) {
                continuation.resume(Resource.error(errorCode, errorMessage))
            }
        }
    }

    override suspend fun getHostingLocation(homeId: Long): Resource<LocationInfoBean> =
        suspendCancellableCoroutine {
            sdk.newHostingInstance().getLocationInfo(homeId, toResultCallback(it))
        }

    override suspend fun setHostingLocation(
        homeId: Long,
        bean: LocationInfoBean
    ): Resource<Boolean> =
        suspendCancellableCoroutine {
            sdk.newHostingInstance().saveLocationInfo(
                homeId, bean,
                toResultCallback(it)
            )
        }

    override fun release() {
    }

    /**
     * Follows the same once-only resume pattern as DealerCodeCallback, but maps the SensorBean to
     * its actionInfos list of camera statuses.
     */
    private class LinkedCamerasCallback(private val continuation: CancellableContinuation<Resource<List<CameraStatusBean>>>) :
        ITuyaResultCallback<SensorBean> {
        override fun onSuccess(sensorBean: SensorBean?) {
            handleLinkedCameras(sensorBean)
        }

        private fun handleLinkedCameras(bean: SensorBean?) {
            if (continuation.isActive) {
                // A null bean and a null actionInfos both yield Resource.success(null), not an
                // empty list.
                continuation.resume(Resource.success(bean?.actionInfos))
            }
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            if (continuation.isActive) {
                continuation.resume(Resource.error(errorCode, errorMessage))
            }
        }
    }
}
