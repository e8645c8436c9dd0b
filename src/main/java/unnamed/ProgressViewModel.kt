/*
 * Holds a show/hide flag for a progress indicator, set through setProgress and read through
 * progressLiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ProgressViewModel : BaseViewModel2() {

    private val progress = MutableLiveData<Boolean>()
    val progressLiveData: LiveData<Boolean>
        get() = progress

    fun setProgress(show: Boolean) {
        progress.value = show
    }
}
