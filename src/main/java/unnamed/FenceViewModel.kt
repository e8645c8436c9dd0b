/*
 * Holds geofence screen state for the UI in LiveData fields and fills them from remote calls on
 * GeofenceSecurityManager, the home SDK and a Geocoder. Most callbacks write with value, while
 * loadFenceDetail runs as a coroutine in a MainScope that onCleared cancels. Fences are registered
 * on the device through GeofenceRemover only after three checks pass: the feature switch, a
 * non-empty Maps API key together with the is_geofence_support resource, and running in the main
 * process. removeAllFences clears every device fence and then asks the server again through
 * FenceQueryCallback, which registers only the enabled fences again.
 */
package unnamed

import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.tuya.smart.android.common.task.TuyaExecutor
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.geofence.bean.FenceBean
import com.tuya.smart.tysecurity.bean.FenceDetailBean
import com.tuya.smart.geofencesdk.bean.FenceMemberBean
import com.tuya.smart.geofencesdk.bean.FenceMessageBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.IResultCallback
import java.io.IOException
import java.util.TimeZone
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * CoroutineScope is implemented by handing back the private scope's context, so launch calls
 * inside the class start in that scope and onCleared can cancel them together.
 */
open class FenceViewModel : BaseViewModel2(), CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so a failed child does not cancel the
     * scope, and code outside the async blocks runs on the main thread.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Used only by loadFenceDetail.
     */
    val repository = GeofenceRepository()

    val memberList = MutableLiveData<ArrayList<FenceMemberBean>>()
    val fence = MutableLiveData<FenceBean>()

    /**
     * Holds the index that switchGeoFence last accepted, not every index that was requested.
     */
    val index = MutableLiveData<Int>()
    private val address = MutableLiveData<Address>()
    /**
     * Written with postValue because resolveAddress builds the text on an executor thread.
     */
    val addressText = MutableLiveData<String>()

    val errorMessage = MutableLiveData<String>()
    /**
     * True only when the accepted switch request had flag 1.
     */
    val enabled = MutableLiveData<Boolean>()

    val status = MutableLiveData<Boolean>()
    private val successLive = MutableLiveData<Boolean>()

    val finish = MutableLiveData<Boolean>()
    private val updateTimeError = MutableLiveData<String>()
    /**
     * The list from the server may be null and is stored as it is. Errors from this method and
     * several others share the single errorMessage field.
     */
    fun loadFenceMembers(homeId: Long) {
        GeofenceSecurityManager.getInstance(homeId).getGeoFenceMemberList(object : ITuyaResultCallback<ArrayList<FenceMemberBean>> {
            override fun onSuccess(result: ArrayList<FenceMemberBean>?) {
                memberList.value = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                this@FenceViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * Here the manager instance is keyed by the fence id, while most other methods key it by a
     * home id. The enabled value comes from the requested flag, and result is not read.
     */
    fun setFenceEnabled(fenceId: Long, flag: Int) {
        GeofenceSecurityManager.getInstance(fenceId).switchGeoService(flag, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                enabled.value = flag == 1
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                this@FenceViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * Returns the launched Job. Reminders and members are fetched first, in order, on the
     * coroutine's own dispatcher. Each async block is awaited at once, so the detail and location
     * requests also run one after the other on IO, not in parallel. Any exception skips the
     * postValue and reaches FenceExceptionHandler.
     */
    fun loadFenceDetail(fenceId: Long) = launch(FenceExceptionHandler(this)) {
        val reminderBeanList = repository.getArmReminders(fenceId)
        val memberBeanList = repository.getFenceMembers(fenceId)
        val fenceDetail = async(Dispatchers.IO) {
            repository.getFenceDetail(fenceId)
        }.await()
        val locationBean = async(Dispatchers.IO) {
            repository.getLocation(fenceId)
        }.await()
        // A non-empty geoName keeps the existing message data and only replaces its coordinates.
        // Otherwise the whole data object is replaced, so any fields already in it are lost. For
        // example, an empty geoName always gives lat "0" and lon "0".
        if (locationBean.geoName.isNotEmpty()) {
            if (fenceDetail.data == null) {
                fenceDetail.data = FenceMessageBean()
            }
            fenceDetail.data.lat = locationBean.lat.toString()
            fenceDetail.data.lon = locationBean.lon.toString()
        } else {
            fenceDetail.data = FenceMessageBean().apply {
                lat = "0"
                lon = "0"
            }
        }
        // postValue is safe here whichever thread resumes the coroutine.
        fence.postValue(FenceBean().apply {
            this.armReminderBeans = reminderBeanList
            this.fenceDetailBean = fenceDetail
            this.fenceMemberBeans = memberBeanList
        })
    }

    /**
     * The local fence is registered only after the server has recorded the initial device status.
     * The three gate checks come before the dialog is dismissed and before status is set, so a
     * failed check leaves both untouched.
     */
    fun addFence(homeId: Long, fenceMessageBean: FenceMessageBean) {
        GeofenceSecurityManager.getInstance(homeId).recordInitialDeviceStatus(fenceMessageBean, object : ITuyaResultCallback<Boolean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                this@FenceViewModel.errorMessage.value = errorMessage
                LoadingDialog.dismiss()
            }

            override fun onSuccess(result: Boolean?) {
                // These three guards appear in the same form in every method that touches local
                // fences: the feature switch, the Maps key metadata with the resource flag, and a
                // process-name check that limits the work to the application's main process.
                if (!GeofenceSupport.isEnabled()) {
                    return
                }
                if (TextUtils.isEmpty(MetaDataUtils.getMetaData("com.google.android.geo.API_KEY", MicroContext.getApplication().applicationContext))
                        || !MicroContext.getApplication().applicationContext.resources.getBoolean(R.bool.is_geofence_support)) {
                    return
                }
                if (MicroContext.getLauncherApplicationAgent().getCurrentProcessName() != MicroContext.getApplication().packageName) {
                    return
                }
                val remover = GeofenceRemover(MicroContext.getApplication())
                // The flag is stored before the removal starts, whatever that removal later
                // reports.
                PreferencesUtil.set("geofence_setted", true)
                // the home's old fence is removed first; the new one is added whether that succeeds or not
                remover.remove(homeId.toString(), {
                    L.e("thl", "add之前先删除 by map homeId $homeId"
                            + "lat ${fenceMessageBean.lat}" + "lon ${fenceMessageBean.lon}")
                    addFenceLocal(homeId, fenceMessageBean)
                }, {
                    L.e("thl", "add之前先删除失败 by map")
                    addFenceLocal(homeId, fenceMessageBean)
                })

                LoadingDialog.dismiss()
                status.value = result
            }
        })
    }

    /**
     * The same guards are checked again, so this method stays safe when it is reached only from
     * the remover callbacks. The home id is passed as a string, the same key that addFence uses
     * when it removes the old fence.
     */
    private fun addFenceLocal(homeId: Long, bean: FenceMessageBean) {
        if (!GeofenceSupport.isEnabled()) {
            return
        }
        if (TextUtils.isEmpty(MetaDataUtils.getMetaData("com.google.android.geo.API_KEY", MicroContext.getApplication().applicationContext))
                || !MicroContext.getApplication().applicationContext.resources.getBoolean(R.bool.is_geofence_support)) {
            return
        }
        if (MicroContext.getLauncherApplicationAgent().getCurrentProcessName() != MicroContext.getApplication().packageName) {
            return
        }

        val remover = GeofenceRemover(MicroContext.getApplication())
        // data is the caller's bean, so the coordinate and radius lines that follow write the
        // bean's own values back onto it.
        remover.addFence(FenceDetailBean().apply {
            data = bean
            this.homeId = homeId.toString()
            data.lat = bean.lat
            data.lon = bean.lon
            data.radius = bean.radius
        }, {
            L.e("thl", "add success by map homeId $homeId"
                    + "lat ${bean.lat}" + "lon ${bean.lon}")
        }, {
            L.e("thl", "add fail $it")
        })
    }

    /**
     * switchGeoFence receives the home id both as the manager key and as a string argument.
     */
    fun updateFenceIndex(homeId: Long, index: Int) {
        GeofenceSecurityManager.getInstance(homeId).switchGeoFence(homeId.toString(), index, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                this@FenceViewModel.index.value = index
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                this@FenceViewModel.errorMessage.value = errorMessage
            }
        })
    }


    /**
     * The geocoder call runs on the shared executor and not on the main thread, so results leave
     * only through postValue. A null latLng looks up 0.0, 0.0. Only one result is asked for, and
     * only IOException is caught and logged.
     */
    fun resolveAddress(geocoder: Geocoder, latLng: LatLng?) {
        TuyaExecutor.getInstance().executorService.execute {
            try {
                val list = geocoder.getFromLocation(latLng?.latitude
                        ?: 0.0, latLng?.longitude
                        ?: 0.0, 1)
                if (list != null && list.size > 0) {
                    val location = list[0]
                    val countryName = location.countryName
                    val adminArea = location.adminArea
                    val city = location.locality
                    val subArea = location.subAdminArea
                    val subCity = location.subLocality
                    val street = location.thoroughfare
                    val featureName = location.featureName
                    val subThoroughfare = location.subThoroughfare
                    address.postValue(location)

                    // parts already contained are skipped; higher-level parts are stripped again as regex patterns
                    var addr = ""
                    // Worked trace: adminArea "A", subArea "B", city "C", street "S", nothing else
                    // set. After the admin area, addr is "A ". Adding the sub-area gives "A B ",
                    // then "A " is stripped, leaving "B ". The city makes it "B C ". The street
                    // makes it "B C S ", and stripping "B " gives "C S ".
                    if (!TextUtils.isEmpty(adminArea)) {
                        addr += "$adminArea "
                    }
                    if (!TextUtils.isEmpty(subArea) &&
                            !addr.contains(subArea)) {
                        addr += "$subArea "
                        if (!TextUtils.isEmpty(adminArea))
                            // Each place name is compiled as a regular expression, so characters
                            // such as "." or "(" in a name are read as pattern syntax and not as
                            // literal text.
                            addr = Regex("$adminArea ").replace(addr, "")
                    }
                    // Unlike the other parts, the city is appended without a contains check.
                    if (!TextUtils.isEmpty(city)) {
                        addr += "$city "
                    }
                    if (!TextUtils.isEmpty(subCity) &&
                            !addr.contains(subCity)) {
                        addr += "$subCity "
                        if (!TextUtils.isEmpty(city))
                            addr = Regex("$city ").replace(addr, "")
                    }
                    if (!TextUtils.isEmpty(street)) {
                        addr += "$street "
                        if (!TextUtils.isEmpty(adminArea))
                            addr = Regex("$adminArea ").replace(addr, "")
                        if (!TextUtils.isEmpty(subArea))
                            addr = Regex("$subArea ").replace(addr, "")
                    }
                    if (!TextUtils.isEmpty(subThoroughfare) &&
                            !addr.contains(subThoroughfare)) {
                        addr += "$subThoroughfare "
                        if (!TextUtils.isEmpty(city))
                            addr = Regex("$city ").replace(addr, "")
                        if (!TextUtils.isEmpty(subCity))
                            addr = Regex("$subCity ").replace(addr, "")
                    }
                    if (!TextUtils.isEmpty(featureName) &&
                            !addr.contains(featureName)) {
                        addr += "$featureName "
                        if (!TextUtils.isEmpty(adminArea))
                            addr = Regex("$adminArea ").replace(addr, "")
                        if (!TextUtils.isEmpty(subArea))
                            addr = Regex("$subArea ").replace(addr, "")
                    }
                    // An empty string is posted when every part is empty. A result keeps its
                    // trailing space.
                    addressText.postValue(addr)
                }
            } catch (e: IOException) {
                L.e("thl", e.toString())
            }

        }
    }

    /**
     * The device id is read before removeAll starts. Both the success and the failure callback go
     * on to removeDeviceFences, so enabled fences are registered again even if removal failed.
     */
    fun removeAllFences() {
        if (!GeofenceSupport.isEnabled()) {
            return
        }
        if (TextUtils.isEmpty(MetaDataUtils.getMetaData("com.google.android.geo.API_KEY", MicroContext.getApplication().applicationContext))
                || !MicroContext.getApplication().applicationContext.resources.getBoolean(R.bool.is_geofence_support)) {
            return
        }
        if (MicroContext.getLauncherApplicationAgent().getCurrentProcessName() != MicroContext.getApplication().packageName) {
            return
        }
        val deviceId = PreferencesUtil.getString("protect_geofence_device_id")
        GeofenceRemover(MicroContext.getApplication()).removeAll({
            removeDeviceFences(deviceId)
            L.e("thl", "remove all success by fence open")
        }, {
            removeDeviceFences(deviceId)
            L.e("thl", " remove fail $it" + " by fence open")
        })
    }

    /**
     * Removes only the fences stored under the given home id. Both outcomes only log the same
     * message.
     */
    fun removeHomeFences(homeId: String) {
        if (!GeofenceSupport.isEnabled()) {
            return
        }
        if (TextUtils.isEmpty(MetaDataUtils.getMetaData("com.google.android.geo.API_KEY", MicroContext.getApplication().applicationContext))
                || !MicroContext.getApplication().applicationContext.resources.getBoolean(R.bool.is_geofence_support)) {
            return
        }
        if (MicroContext.getLauncherApplicationAgent().getCurrentProcessName() != MicroContext.getApplication().packageName) {
            return
        }
        GeofenceRemover(MicroContext.getApplication()).remove(homeId, {
            L.e("thl", "remove single success by fence close")
        }, {
            L.e("thl", "remove single success by fence close")
        })
    }

    /**
     * The device's default time zone id is sent with the time window. Success sets finish to the
     * server result, and errors go to updateTimeError instead of errorMessage.
     */
    fun updateFenceTime(fenceId: Long, effectStartDate: Int, effectEndDate: Int, checkTime: String) {
        GeofenceSecurityManager.getInstance(fenceId).updateArmReminderStatus(effectStartDate, effectEndDate,
                checkTime, TimeZone.getDefault().id, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                finish.value = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                updateTimeError.value = errorMessage
            }

        })
    }


    /**
     * The query uses the family service's current home id, not one passed by the caller. The cast
     * throws if the service manager returns some other type.
     */
    private fun removeDeviceFences(deviceId: String) {
        val familyService = MicroContext.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        L.e("thl", "getHomeByIds " + " deviceId" + deviceId + "homeId" + familyService.getCurrentHomeId() + "fence open")
        GeofenceSecurityManager.getInstance(familyService.getCurrentHomeId()).getAllHomeGeoFence(deviceId, FenceQueryCallback())
    }

    /**
     * lat and lon are forced non-null, so a null value throws NullPointerException before the
     * request is sent. updateHome takes longitude before latitude.
     */
    fun updateHomeLocation(lat: Double?, lon: Double?, address: String?, homeId: Long, homeName: String?) {
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(homeName, lon!!, lat!!, address, object : IResultCallback {
            override fun onSuccess() {
                successLive.value = true
            }

            override fun onError(errorCode: String, error1: String) {
                this@FenceViewModel.errorMessage.value = error1
            }
        })
    }


    /**
     * Only GeofenceException is turned into an error message, and other exceptions end here
     * without a message. postValue is used because the handler can run on whichever thread failed.
     */
    class FenceExceptionHandler(private val viewModel: FenceViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is GeofenceException) {
                viewModel.errorMessage.postValue(exception.errorMessage)
            }
        }
    }

    /**
     * Cancelling the scope stops any loadFenceDetail job that is still running once the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }


    /**
     * A nested class, not an inner one, so it holds no reference to the ViewModel and can outlive
     * it while a query is pending.
     */
    class FenceQueryCallback : ITuyaResultCallback<ArrayList<FenceDetailBean>> {
        override fun onSuccess(result: ArrayList<FenceDetailBean>?) {
            onFencesLoaded(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            L.e("thl", errorMessage)
        }

        /**
         * The result is logged before the guards run. After the guards, a null result registers
         * nothing. Only fences with enable equal to 1 are kept, and each one is added with its own
         * logging callbacks. For example, enable values 1, 0 and 1 register the first and the
         * third fence.
         */
        fun onFencesLoaded(result: ArrayList<FenceDetailBean>?) {
            L.e("thl", result.toString())
            if (!GeofenceSupport.isEnabled()) {
                return
            }
            if (TextUtils.isEmpty(MetaDataUtils.getMetaData("com.google.android.geo.API_KEY", MicroContext.getApplication().applicationContext))
                    || !MicroContext.getApplication().applicationContext.resources.getBoolean(R.bool.is_geofence_support)) {
                return
            }
            if (MicroContext.getLauncherApplicationAgent().getCurrentProcessName() != MicroContext.getApplication().packageName) {
                return
            }
            val remover = GeofenceRemover(MicroContext.getApplication())
            if (result != null) {
                val filterList = ArrayList<FenceDetailBean>()

                for (element in result) {
                    if (element.enable == 1) {
                        filterList.add(element)
                    }
                }
                for (bean in filterList) {
                    remover.addFence(bean, {
                        L.e("thl", "add success" + bean.homeId + "fence open")
                    }, { error -> L.e("thl", "add fail $error" + "fence open") })
                }
            }
        }
    }

}
