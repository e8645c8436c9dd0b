/*
 * Loads one maintenance record by id and publishes it through LiveData, with a loading flag that
 * tracks the request. loadDetail sets the flag, awaits the repository in viewModelScope, and lets
 * executeResponse pick the error or success branch, both of which clear the flag.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import unnamed.MaintenanceRepository
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceDetailBean
import kotlinx.coroutines.launch

class MaintenanceDetailViewModel : BaseViewModel2() {

    private val maintenanceListRepository by lazy { MaintenanceRepository() }
    private val detailResult = MutableLiveData<MaintenanceDetailBean>()
    val detailResultLiveData: LiveData<MaintenanceDetailBean>
        get() = detailResult
    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = loading

    fun loadDetail(id: String) {
        viewModelScope.launch {
            loading.value = true
            val resource = maintenanceListRepository.loadMaintenanceDetail(id)
            // A null success item leaves the previously published detail in place; each call
            // starts a new coroutine without cancelling earlier ones.
            resource.executeResponse(
                onError = { _, _ -> loading.value = false },
                onSuccess = { item ->
                    item?.let { detailResult.value = item }
                    loading.value = false
                }
            )
        }
    }
}
