/*
 * Exposes emergency-contact reads and edits for a home as LiveData. Each public method builds a
 * new anonymous NetworkBoundResource whose fetch forwards its arguments to a lazily created
 * EmergencyContactManager. Every call therefore yields its own LiveData, and no results are shared
 * between calls.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.IRepository
import com.tuya.smart.homearmed.data.service.IEmergencyService
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

class EmergencyRepository internal constructor(
) : IRepository {

    private val emergencyServiceLazy = lazy { EmergencyContactManager() }

    private val emergencyService: IEmergencyService by emergencyServiceLazy

    /**
     * Reads through the service's getEmergencyContacts, while fetchEmergencyContacts below calls
     * getEmergencyConnects instead; both yield the same element type.
     */
    fun getEmergencyContacts(homeId: Long)
            : LiveData<Resource<ArrayList<EmergencyContactBean>>> =
        object : NetworkBoundResource<ArrayList<EmergencyContactBean>>() {
            override suspend fun fetch(): Resource<ArrayList<EmergencyContactBean>> =
                emergencyService.getEmergencyContacts(homeId)
        }.result

    fun fetchEmergencyContacts(homeId: Long)
            : LiveData<Resource<ArrayList<EmergencyContactBean>>> =
        object : NetworkBoundResource<ArrayList<EmergencyContactBean>>() {
            override suspend fun fetch(): Resource<ArrayList<EmergencyContactBean>> =
                emergencyService.getEmergencyConnects(homeId)
        }.result

    /**
     * The ids list is passed through unchanged, and the Boolean in the Resource is whatever the
     * service reports for the delete.
     */
    fun deleteEmergencyContacts(
        homeId: Long,
        ids: ArrayList<Int>
    ): LiveData<Resource<Boolean>> =
        object : NetworkBoundResource<Boolean>() {
            override suspend fun fetch(): Resource<Boolean> =
                emergencyService.deleteEmergencyConnects(homeId, ids)
        }.result

    /**
     * All seven arguments go to the service in declaration order, and several of them share the
     * String type. Reordering parameters here or in the service call would therefore silently swap
     * fields such as phone and email.
     */
    fun addEmergencyContact(
        homeId: Long,
        phone: String,
        email: String,
        firstName: String,
        lastName: String,
        areaCode: String,
        validateType: Int
    ): LiveData<Resource<EmergencyContactBean>> =
        object : NetworkBoundResource<EmergencyContactBean>() {
            override suspend fun fetch(): Resource<EmergencyContactBean> =
                emergencyService.addEmergencyContact(
                    homeId, phone, email, firstName,
                    lastName, areaCode, validateType
                )
        }.result

    /**
     * Uses the same argument order as addEmergencyContact, with the contact id inserted after
     * homeId. The result is a Boolean Resource rather than the updated bean.
     */
    fun updateEmergencyContact(
        homeId: Long,
        id: Int,
        phone: String,
        email: String,
        firstName: String,
        lastName: String,
        areaCode: String,
        validateType: Int
    ): LiveData<Resource<Boolean>> =
        object : NetworkBoundResource<Boolean>() {
            override suspend fun fetch(): Resource<Boolean> =
                emergencyService.editEmergencyContact(
                    homeId, id, phone, email,
                    firstName, lastName,
                    areaCode, validateType
                )
        }.result
}
