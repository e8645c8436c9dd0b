/*
 * Holds LiveData for arm reminder status and for the save and delete results, plus error messages.
 * Each action method calls GeofenceSecurityManager for a gid and writes its callback result into
 * the matching field. Writes use value, which LiveData accepts only on the main thread, so these
 * callbacks are expected to arrive there. Observers read through the getters.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.geofencesdk.bean.ArmReminderBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import java.util.TimeZone

class GeofenceViewModel : BaseViewModel2() {

    private val armReminders = MutableLiveData<ArrayList<ArmReminderBean>>()
    private val saveResult = MutableLiveData<Boolean>()
    private val fetchError = MutableLiveData<String>()
    private val saveError = MutableLiveData<String>()
    private val deleteResult = MutableLiveData<Boolean>()

    /**
     * The getters return the MutableLiveData itself, so observers can also write to it.
     */
    fun getDeleteResult(): MutableLiveData<Boolean> {
        return deleteResult
    }

    fun getSaveError(): MutableLiveData<String> {
        return saveError
    }

    fun getFetchError(): MutableLiveData<String> {
        return fetchError
    }

    fun getSaveResult(): MutableLiveData<Boolean> {
        return saveResult
    }

    fun getArmReminders(): MutableLiveData<ArrayList<ArmReminderBean>> {
        return armReminders
    }

    /**
     * On success the list is published, even when it is null. On error only the message is
     * published and the code is dropped.
     */
    fun fetchArmReminders(gid: Long) {
        GeofenceSecurityManager.getInstance(gid).getArmReminderStatus(object : ITuyaResultCallback<ArrayList<ArmReminderBean>?> {
                override fun onSuccess(result: ArrayList<ArmReminderBean>?) {
                    armReminders.value = result
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    fetchError.value = errorMessage
                }
            })
    }

    /**
     * Sends leaveType, leavePos and checkTime together with the device's default time zone ID,
     * such as "Europe/Berlin". The Boolean result goes to saveResult and any error message goes to
     * saveError.
     */
    fun saveArmReminder(gid: Long, leaveType: Int, leavePos: Int, checkTime: String) {
        GeofenceSecurityManager.getInstance(gid).updateArmReminderStatus(leaveType, leavePos, checkTime, TimeZone.getDefault().id, object : ITuyaResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    saveResult.value = result
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    saveError.value = errorMessage
                }
            })
    }

    /**
     * Calls getGeoFenceDetail and publishes its Boolean to deleteResult. Errors are ignored, so
     * observers receive nothing when the call fails.
     */
    fun deleteArmReminder(gid: Long) {
        GeofenceSecurityManager.getInstance(gid).getGeoFenceDetail(object : ITuyaResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    deleteResult.value = result
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Do nothing
                }
            })
    }
}
