package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData the geofence view models expose as plain properties.
 */
class LiveData2<T> : MutableLiveData<T>()
