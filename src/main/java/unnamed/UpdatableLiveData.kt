package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData that takes a new value from any thread.
 */
class UpdatableLiveData<T> : MutableLiveData<T>() {

    fun update(value: T?) {
        // Off the main thread the value is posted, and rapid posts may collapse into the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
