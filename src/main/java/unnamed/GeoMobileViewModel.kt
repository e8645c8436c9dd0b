/*
 * Holds the geofence phone screen's state as LiveData. Each action calls the
 * GeofenceSecurityManager of the given home and posts its result to that action's own LiveData.
 * Any failure goes to the errorMessage that FenceViewModel provides. loadDevices fills devices and
 * enableState, and refreshDevices repeats it for familyId, so callers must set familyId first.
 * disableGeofence unregisters this phone's fences through GeofenceRemover and ignores the outcome.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.geofencesdk.bean.FenceMemberBean
import com.tuya.smart.geofencesdk.bean.GeofenceDeviceBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

/**
 * The user's phones for geofencing: which one is active, deleting one, and whether the user's
 * own membership of the home fence is on.
 */
class GeoMobileViewModel : FenceViewModel() {

    /**
     * Home that refreshDevices reloads; it stays 0 until a caller sets it.
     */
    var familyId: Long = 0
    val devices = MutableLiveData<ArrayList<GeofenceDeviceBean>>()
    val selectSuccess = MutableLiveData<Boolean>()
    val deleteSuccess = MutableLiveData<Boolean>()
    val enableState = MutableLiveData<Boolean>()
    val enableResult = MutableLiveData<Boolean>()

    fun loadDevices(homeId: Long) {
        GeofenceSecurityManager.getInstance(homeId).getMobileList(callback { devices.value = it })
        // enableState is true only when the member list holds the signed-in user's uid with
        // isEffective 1. A null list, no signed-in user or no matching member all give false.
        GeofenceSecurityManager.getInstance(homeId).getGeoFenceMemberList(callback<ArrayList<FenceMemberBean>> { members ->
            enableState.value = members?.any { it.uid == TuyaHomeSdk.getUserInstance().user?.uid && it.isEffective == 1 } == true
        })
    }

    fun refreshDevices() = loadDevices(familyId)

    /**
     * enable is 1 to turn the fence on. On success, enableResult becomes true for 1 and false for
     * any other value.
     */
    fun setGeofenceEnabled(homeId: Long, enable: Int) {
        GeofenceSecurityManager.getInstance(homeId).toggleMemberGeoFence(enable,
            TuyaHomeSdk.getUserInstance().user?.uid, callback { enableResult.value = enable == 1 })
    }

    fun selectDevice(homeId: Long, uuid: String) {
        GeofenceSecurityManager.getInstance(homeId).setCommonlyUsedMobile(uuid, callback { selectSuccess.value = it })
    }

    fun deleteDevice(homeId: Long, uuid: String) {
        GeofenceSecurityManager.getInstance(homeId).deleteMobile(uuid, callback { deleteSuccess.value = it })
    }

    /** Registers the enabled fences of the cloud on this phone again. */
    fun enableGeofence() = removeAllFences()

    fun disableGeofence() {
        GeofenceRemover(MicroContext.getApplication()).removeAll({}, {})
    }

    /**
     * Wraps a success lambda in an SDK callback. On error only errorMessage is set, so observers
     * of the result LiveData see no change.
     */
    private fun <T> callback(onSuccess: (T?) -> Unit) = object : ITuyaResultCallback<T> {
        override fun onSuccess(result: T?) = onSuccess(result)

        override fun onError(errorCode: String?, errorMessage: String?) {
            this@GeoMobileViewModel.errorMessage.value = errorMessage
        }
    }
}
