/*
 * Adapts the security SDK's callback-based emergency contact API to suspend functions. Each method
 * builds a new emergency instance for the given home, starts one SDK request, and suspends inside
 * suspendCoroutine until a callback resumes it. Success and error are both returned as a Resource
 * value rather than thrown, so callers branch on the result. No state is kept between calls and no
 * call order is required.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IEmergencyService
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Emergency contact service
 */
class EmergencyContactManager : IEmergencyService, CoroutineScope {

    private val scope = MainScope()
    /**
     * Taken once from the SDK singleton at construction; every request derives a per-home
     * emergency instance from it.
     */
    private var sdk: ITuyaSecurityBaseSdk = TuyaSecurityBaseSdk.getInstance()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * suspendCoroutine does not react to cancellation, so the caller stays suspended until the SDK
     * reports back through one of the two callbacks.
     */
    override suspend fun getEmergencyContacts(homeId: Long): Resource<ArrayList<EmergencyContactBean>> =
        suspendCoroutine { continuation ->
            sdk.newEmergencyInstance(homeId).getLocationMemberWithHomeId(object : ITuyaResultCallback<ArrayList<EmergencyContactBean>> {
                override fun onSuccess(result: ArrayList<EmergencyContactBean>?) {
                    // result may be null and is handed to Resource.success unchanged.
                    continuation.resume(Resource.success(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Only one of onSuccess and onError may fire per request, because a
                    // continuation can be resumed only once and a second resume throws.
                    continuation.resume(Resource.error(errorCode, errorMessage))
                }
            })
        }

    /**
     * Same bridge as getEmergencyContacts, but it calls the SDK's emergency-connect query instead
     * of the member query.
     */
    override suspend fun getEmergencyConnects(homeId: Long): Resource<ArrayList<EmergencyContactBean>> =
        suspendCoroutine { continuation ->
            sdk.newEmergencyInstance(homeId).getLocationEmergencyConnectWithHomeId(object : ITuyaResultCallback<ArrayList<EmergencyContactBean>> {
                override fun onSuccess(result: ArrayList<EmergencyContactBean>?) {
                    continuation.resume(Resource.success(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resume(Resource.error(errorCode, errorMessage))
                }
            })
        }

    /**
     * list holds the integer ids to delete and goes to the SDK unchanged; the Boolean result comes
     * back wrapped in a Resource.
     */
    override suspend fun deleteEmergencyConnects(homeId: Long, list: ArrayList<Int>): Resource<Boolean> =
        suspendCoroutine { continuation ->
            sdk.newEmergencyInstance(homeId).deleteConnectWithHomeId(list, object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    continuation.resume(Resource.success(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resume(Resource.error(errorCode, errorMessage))
                }
            })
        }

    /**
     * The fields go to the SDK in the order given, and the contact bean the SDK returns becomes
     * the success value.
     */
    override suspend fun addEmergencyContact(
        homeId: Long,
        id: String, name: String, code: String, emails: String, phone: String, priority: Int
    ): Resource<EmergencyContactBean> =
        suspendCoroutine { continuation ->
            sdk.newEmergencyInstance(homeId).addNewConnectWithHomeId(
                id, name, code, emails, phone, priority,
                object : ITuyaResultCallback<EmergencyContactBean> {
                    override fun onSuccess(result: EmergencyContactBean?) {
                        continuation.resume(Resource.success(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resume(Resource.error(errorCode, errorMessage))
                    }
                }
            )
        }

    /**
     * Calls the SDK's V4 edit method, which, unlike the add call, takes an areaCode alongside code
     * and identifies the entry by an integer connectId.
     */
    override suspend fun editEmergencyContact(
        homeId: Long,
        connectId: Int, name: String, code: String, emails: String, phone: String, areaCode: String, priority: Int
    ): Resource<Boolean> =
        suspendCoroutine { continuation ->
            sdk.newEmergencyInstance(homeId).editConnectWithHomeIdV4(
                connectId, name, code, emails, phone, areaCode, priority,
                object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        continuation.resume(Resource.success(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resume(Resource.error(errorCode, errorMessage))
                    }
                }
            )
        }

    /**
     * No per-call state is held, so there is nothing to free here.
     */
    override fun release() {
    }
}
