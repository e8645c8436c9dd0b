package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * LiveData whose value is set on the main thread (setData) or from any thread (postData).
 */
class BaseLiveData<T> : MutableLiveData<T>() {

    /**
     * setValue throws off the main thread; use postData there.
     */
    fun setData(data: T) {
        value = data
    }

    fun postData(data: T) {
        postValue(data)
    }

    fun getData(): T? = value
}
