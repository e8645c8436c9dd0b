package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The maintenance screen's shared state: whether the home has any work order.
 */
class SharedVM : BaseViewModel2() {
    /**
     * True when the home has any work order; null until setProgress is first called.
     */
    val progress = MutableLiveData<Boolean>()

    /**
     * Must run on the main thread, since it sets the LiveData value directly.
     */
    fun setProgress(hasOrders: Boolean) {
        progress.value = hasOrders
    }
}
