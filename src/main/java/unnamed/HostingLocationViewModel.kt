/*
 * Loads and saves the current home's hosting location through the hosting repository. Each call
 * returns a LiveData that emits loading and then the service result.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IHostingService
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean

class HostingLocationViewModel : BaseViewModel2() {

    private val service: IHostingService = HostingRepository()

    fun loadLocation(): LiveData<Resource<LocationInfoBean>> = liveData {
        emit(Resource.loading())
        emit(service.getHostingLocation(FamilyRoleManager.getHomeId()))
    }

    /**
     * The builder block reads the home id when the LiveData becomes active, not when saveLocation
     * is called.
     */
    fun saveLocation(param: LocationInfoBean): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading())
        emit(service.setHostingLocation(FamilyRoleManager.getHomeId(), param))
    }
}
