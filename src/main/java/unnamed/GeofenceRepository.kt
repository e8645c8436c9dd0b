/*
 * Turns callback-based geofence calls and one HTTP request into suspend functions by using
 * suspendCoroutine. Each public function gets a GeofenceSecurityManager for the given gid, or
 * calls requestLocation, and passes a private callback holding the continuation. The callback
 * resumes that continuation exactly once: with the result on success, or with a GeofenceException
 * on error. Callers must therefore run in a coroutine and catch GeofenceException. A second resume
 * of the same continuation would throw IllegalStateException.
 */
package unnamed

import com.tuya.sdk.home.bean.HomeResponseBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.geofencesdk.bean.ArmReminderBean
import com.tuya.smart.tysecurity.bean.FenceDetailBean
import com.tuya.smart.geofencesdk.bean.FenceMemberBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Extends Business only so that requestLocation can use asyncRequest.
 */
class GeofenceRepository : Business() {

    /**
     * 通过空间 id（gid），get ArmReminder Data
     * Get ArmReminder Data by Home Id(gid)
     */
    suspend fun getArmReminders(
        gid: Long
    ): ArrayList<ArmReminderBean> = suspendCoroutine { callback ->
        GeofenceSecurityManager.getInstance(gid).getArmReminderStatus(ArmRemindersCallback(callback))
    }

    /**
     * Resumes the suspended getArmReminders caller. An SDK error becomes a GeofenceException
     * carrying the code and message.
     */
    private class ArmRemindersCallback(private val continuation: Continuation<ArrayList<ArmReminderBean>>) : ITuyaResultCallback<ArrayList<ArmReminderBean>> {
        override fun onSuccess(result: ArrayList<ArmReminderBean>) {
            continuation.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resumeWithException(GeofenceException(errorCode, errorMessage))
        }
    }

    /**
     * 通过空间 id（gid），get Geofence Members Data
     * Get Geofence Members Data by Home Id(gid)
     */
    suspend fun getFenceMembers(
        gid: Long
    ): ArrayList<FenceMemberBean> = suspendCoroutine { callback ->
        GeofenceSecurityManager.getInstance(gid).getGeoFenceMemberList(FenceMembersCallback(callback))
    }

    private class FenceMembersCallback(private val continuation: Continuation<ArrayList<FenceMemberBean>>) : ITuyaResultCallback<ArrayList<FenceMemberBean>> {
        override fun onSuccess(result: ArrayList<FenceMemberBean>?) {
            // The member list is asserted non-null. A null success result throws here instead of
            // resuming the caller.
            continuation.resume(result!!)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resumeWithException(GeofenceException(errorCode, errorMessage))
        }
    }

    /**
     * 通过空间 id（gid），get Fence Detail Data
     */
    suspend fun getFenceDetail(
        gid: Long,
    ): FenceDetailBean = suspendCoroutine { callback ->
        GeofenceSecurityManager.getInstance(gid).getHomeGeoFencingData(FenceDetailCallback(callback))
    }


    /**
     * Same pattern for fence details: the result resumes getFenceDetail, and errors are thrown as
     * GeofenceException.
     */
    private class FenceDetailCallback(private val continuation: Continuation<FenceDetailBean>) : ITuyaResultCallback<FenceDetailBean> {
        override fun onSuccess(result: FenceDetailBean) {
            continuation.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resumeWithException(GeofenceException(errorCode, errorMessage))
        }
    }

    /**
     * 通过空间 id（gid），获取空间位置信息
     */
    suspend fun getLocation(
        gid: Long,
    ): HomeResponseBean = suspendCoroutine { callback ->
        requestLocation(gid, LocationCallback(callback))
    }

    /**
     * Adapts Business.ResultListener to the continuation. On success the parsed bean must be
     * non-null. On failure the code and message come from the BusinessResponse, so both are null
     * when the response itself is null.
     */
    private class LocationCallback(private val continuation: Continuation<HomeResponseBean>) : Business.ResultListener<HomeResponseBean> {
        override fun onSuccess(
            result: BusinessResponse?,
            info: HomeResponseBean?,
            errorMsg: String?
        ) {
            continuation.resume(info!!)
        }

        override fun onFailure(
            result: BusinessResponse?,
            info: HomeResponseBean?,
            errorMsg: String?
        ) {
            continuation.resumeWithException(GeofenceException(result?.errorCode, result?.errorMsg))
        }
    }

    /**
     * Calls the "tuya.m.location.get" API at version "2.0". The gid is set both on the request
     * params and in the post body. The response is parsed as HomeResponseBean and handed to the
     * listener.
     */
    private fun requestLocation(gid: Long, listener: Business.ResultListener<HomeResponseBean>) {
        val apiParams = ApiParams("tuya.m.location.get", "2.0")
        apiParams.gid = gid
        apiParams.putPostData("gid", gid)
        this.asyncRequest(apiParams, HomeResponseBean::class.java, listener)
    }
}
