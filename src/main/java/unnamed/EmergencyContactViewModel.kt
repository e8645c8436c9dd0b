/*
 * Runs list, add, edit and delete operations on emergency contacts for one home id by passing each
 * call to SecurityApiFacade, then puts the callback result into a matching LiveData. Failures from
 * every operation go into the same errorMessage LiveData, so observers of errorLiveData cannot
 * tell which call failed. Values are set with setValue, which throws off the main thread, so the
 * callbacks must be delivered there.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

/**
 * ViewModel for Emergency Contact management.
 */
class EmergencyContactViewModel : BaseViewModel2() {

    /**
     * Holds the last loaded list; each successful load replaces it whole rather than merging.
     */
    private val contactsData = MutableLiveData<ArrayList<EmergencyContactBean>>()
    private val deleteResult = MutableLiveData<Boolean>()
    private val contactResult = MutableLiveData<EmergencyContactBean>()
    private val editResult = MutableLiveData<Boolean>()

    private val lastErrorData = MutableLiveData<String>()
    val lastError: MutableLiveData<String>
        get() = lastErrorData

    private val errorMessage = MutableLiveData<String>()
    val errorLiveData: LiveData<String> get() = errorMessage

    val deleteResultLive: MutableLiveData<Boolean> get() = deleteResult

    val contactResultLive: MutableLiveData<EmergencyContactBean> get() = contactResult

    val editResultLive: MutableLiveData<Boolean> get() = editResult

    val contacts: MutableLiveData<ArrayList<EmergencyContactBean>> get() = contactsData

    /**
     * 获取紧急联系人
     */
    fun loadContacts(gid: Long) {
        // Every call fetches the list fresh through the facade; nothing is cached in this
        // ViewModel.
        SecurityApiFacade.instance.getEmergencyContacts(gid, object : ITuyaResultCallback<ArrayList<EmergencyContactBean>> {
            override fun onSuccess(result: ArrayList<EmergencyContactBean>) {
                contactsData.value = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // The errorMessage parameter shadows the field, so the qualified this@ reference
                // is needed to reach the LiveData; a null message is stored as null.
                this@EmergencyContactViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * 删除紧急联系人
     */
    fun deleteContacts(gid: Long, ids: ArrayList<Int>) {
        // The ids go through unchanged, and an empty list still makes the call; deleteResult
        // carries the SDK's Boolean as it is, so observers must handle false as well as the error
        // path.
        SecurityApiFacade.instance.deleteEmergencyContacts(gid, ids, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                deleteResult.value = result
            }

            // As in the other callbacks, the parameters here are nullable; a null code or message
            // from the SDK is passed through.
            override fun onError(errorCode: String?, errorMessage: String?) {
                this@EmergencyContactViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * 新增紧急联系人
     */
    fun addContact(gid: Long, contactBean: EmergencyContactBean) {
        // On success contactResult holds the bean the SDK returns, not the contactBean passed in.
        SecurityApiFacade.instance.addEmergencyContact(gid, contactBean, object : ITuyaResultCallback<EmergencyContactBean> {
            override fun onSuccess(result: EmergencyContactBean) {
                contactResult.value = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                this@EmergencyContactViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * 编辑紧急联系人
     */
    fun editContacts(gid: Long, contactBeans: ArrayList<EmergencyContactBean>) {
        // The whole list is sent in one call, and editResult gets a single Boolean covering all of
        // the contacts.
        SecurityApiFacade.instance.editEmergencyContacts(gid, contactBeans, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                editResult.value = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                this@EmergencyContactViewModel.errorMessage.value = errorMessage
            }
        })
    }
}
