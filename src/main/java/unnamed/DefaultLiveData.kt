/*
 * Creates LiveData already set to null, so new observers receive a value immediately.
 */
package unnamed

import androidx.lifecycle.LiveData

class DefaultLiveData<T> private constructor() : LiveData<T>() {
    companion object {
        fun <T : Any?> create(): LiveData<T> {
            return DefaultLiveData()
        }
    }

    init {
        value = null
    }
}
