package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that screens both read and write; update() sets a new value only when it differs,
 * so observers are not told the same value twice.
 */
class LiveValue<T> : MutableLiveData<T>() {

    fun update(newValue: T?) {
        // Compares with equals and sets through setValue, so call it on the main thread.
        if (value != newValue) value = newValue
    }
}
