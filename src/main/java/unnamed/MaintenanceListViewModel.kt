/*
 * Pages through maintenance records filtered by status and exposes the accumulated list as
 * LiveData. pageIndex is state shared across calls: a refresh resets it to 1, and each non-null
 * page moves it forward, so load-more calls depend on an earlier refresh. A refresh replaces the
 * published list, while a load-more publishes a new list made of the old items followed by the new
 * page.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import unnamed.MaintenanceRepository
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceBean
import kotlinx.coroutines.launch

class MaintenanceListViewModel : BaseViewModel2() {

    private val maintenanceListRepository by lazy { MaintenanceRepository() }
    private val listResult = MutableLiveData<ArrayList<MaintenanceBean>>()
    val listResultLiveData: LiveData<ArrayList<MaintenanceBean>>
        get() = listResult
    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = loading

    /**
     * The next page to request; it advances only after a successful, non-null page.
     */
    private var pageIndex = 1

    // Only the statuses 1 to 3 are passed on; any other value becomes 0
    private fun clampStatus(raw: Int): Int {
        // For example, clampStatus(5) returns 0 and clampStatus(2) returns 2.
        return when (raw) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

    fun loadList(status: Int, refresh: Boolean) {
        viewModelScope.launch {
            // Only a refresh turns the loading flag on, but both callbacks below turn it off for
            // load-more calls too.
            if (refresh) {
                loading.value = true
                pageIndex = 1
            }
            val resource = maintenanceListRepository.loadMaintenanceList(pageIndex, clampStatus(status))
            resource.executeResponse(
                onError = { _, _ -> loading.value = false },
                onSuccess = { list ->
                    loading.value = false
                    if (list != null) {
                        if (refresh) {
                            // Active observers first get an empty list and then the new first
                            // page.
                            listResult.value = arrayListOf()
                            listResult.value = list
                        } else {
                            // Builds a new list instead of changing the current one: 20 items held
                            // plus 10 returned gives a fresh list of 30.
                            val appendList = arrayListOf<MaintenanceBean>()
                            listResult.value?.let { appendList.addAll(it) }
                            appendList.addAll(list)
                            listResult.value = appendList
                        }
                        // On error or a null list the index stays the same, so the next call asks
                        // for the same page again.
                        pageIndex++
                    }
                }
            )
        }
    }
}
