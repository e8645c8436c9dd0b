/*
 * Collects images and fields for a new work order, uploads images, and submits the order. Each
 * successful upload is stored as uploaded url to local uri in mImageHashMap. submitWorkOrder
 * copies that map's keys into the request body, so only images whose upload has finished are sent,
 * in the order they finished. removeImage looks up a local uri by position in mImagePathList, so
 * that list must hold local uris at the positions the caller uses. Uploads and submits share one
 * loading flag.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import unnamed.MaintenanceRepository
import com.tuya.smart.homearmed.alarm.maintenance.viewmodel.ImageUploader
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.maintenance.WorkOrderRequestBody
import kotlinx.coroutines.launch

class WorkOrderCreateViewModel : BaseViewModel2() {

    private val mCreateMaintenanceRepository by lazy { MaintenanceRepository() }

    /**
     * Each uploadImage call creates a new uploader and overwrites this field, so onCleared
     * releases only the most recent one.
     */
    private var imageUploader: ImageUploader? = null

    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = loading
    private val submitResult = MutableLiveData<Resource<Boolean?>>()
    val submitResultLiveData: LiveData<Resource<Boolean?>>
        get() = submitResult
    private val uploadResult = MutableLiveData<Resource<String>>()
    val uploadResultLiveData: LiveData<Resource<String>>
        get() = uploadResult

    var imageCategory = "1"
    var description = ""
    /**
     * Three slots, filled by position through fillImageSlots.
     */
    var imageSlots: Array<String?> = arrayOfNulls(3)
        private set
    /**
     * This class only reads this list, in removeImage; callers fill it.
     */
    val mImagePathList = ArrayList<String>()
    // Uploaded image url -> local uri
    var mImageHashMap = LinkedHashMap<String, String>()
        private set

    fun uploadImage(context: Context, uriStr: String) {
        loading.value = true
        val imageUploader = ImageUploader(context)
        imageUploader.upload(uriStr, object : ImageUploader.OnImageUploaderListener {
            override fun onFailure(uriStr: String, errorCode: String, errorMsg: String) {
                // The local uri is passed as the error data so observers can tell which image
                // failed.
                uploadResult.value = Resource.error(errorCode, errorMsg, uriStr)
                loading.value = false
            }

            override fun onSuccess(uriStr: String, url: String) {
                uploadResult.value = Resource.success(uriStr)
                loading.value = false
                // Keyed by the remote url so that submitWorkOrder can send the keys directly.
                mImageHashMap[url] = uriStr
            }
        })
        this.imageUploader = imageUploader
    }

    fun submitWorkOrder(createBody: WorkOrderRequestBody) {
        // For example, after uploads a.jpg→u1 and then b.jpg→u2, the body gets [u1, u2].
        createBody.workOrderImgList = mImageHashMap.keys.toMutableList()
        loading.value = true

        viewModelScope.launch {
            val resource = mCreateMaintenanceRepository.submitWorkOrder(createBody)
            // Both branches publish the whole resource, so observers tell success from error by
            // its own state.
            resource.executeResponse(
                onSuccess = {
                    submitResult.value = resource
                    loading.value = false
                },
                onError = { _, _ ->
                    submitResult.value = resource
                    loading.value = false
                }
            )
        }
    }

    fun fillImageSlots(arrayList: ArrayList<String>) {
        // A two-item list fills slots 0 and 1 and leaves slot 2 unchanged; items past the third
        // are ignored.
        for (i in imageSlots.indices) {
            if (arrayList.size > i) imageSlots[i] = arrayList[i]
        }
    }

    fun removeImage(pos: Int) {
        val url = mImagePathList[pos]
        if (mImageHashMap.containsValue(url)) {
            // Removes only the first entry whose value equals this uri; pos must be a valid index
            // into mImagePathList, or the lookup above throws.
            mImageHashMap.values.remove(url)
        }
    }

    override fun onCleared() {
        super.onCleared()
        imageUploader?.release()
    }
}
