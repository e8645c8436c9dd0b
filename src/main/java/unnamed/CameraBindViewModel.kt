/*
 * Drives camera binding for the security service: it fetches the cloud bind service info, binds
 * one camera and looks up several cameras by uuid. Each request goes through the SecurityService
 * instance for the home and writes its result to its own LiveData. The first two requests share
 * cloudBindError for failures, while the uuid lookup reports on newCameraBindError.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.tysecurity.bean.CameraBindBean
import com.tuya.smart.tysecurity.bean.CameraNewBindBean
import com.tuya.smart.tysecurity.bean.CloudBindServiceBean

class CameraBindViewModel : ViewModel() {

    private val cloudBindService = MutableLiveData<CloudBindServiceBean>()

    fun getCloudBindService() = cloudBindService

    private val cameraBind = MutableLiveData<CameraBindBean>()

    fun getCameraBind() = cameraBind

    private val newCameraBinds = MutableLiveData<ArrayList<CameraNewBindBean>>()

    fun getNewCameraBinds() = newCameraBinds

    private val newCameraBindError = MutableLiveData<String>()

    fun getNewCameraBindError() = newCameraBindError


    private val cloudBindError = MutableLiveData<String>()

    fun getCloudBindError() = cloudBindError

    /**
     * The type code is forwarded untouched, and the returned service info, or null, replaces any
     * earlier value.
     */
    fun loadCloudBindService(homeId: Long, type: Int) {
        SecurityService.getInstance(homeId).getServiceInfo(type, object : ITuyaResultCallback<CloudBindServiceBean> {
            override fun onSuccess(result: CloudBindServiceBean?) {
                cloudBindService.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                cloudBindError.setValue(errorMsg)
            }

        })
    }

    /**
     * Arguments are passed on in the order devId, sourceId, type, which differs from this method's
     * own parameter order.
     */
    fun bindCamera(homeId: Long, type: String, devId: String, sourceId: Int) {
        SecurityService.getInstance(homeId).bindCamera(devId, sourceId, type, object : ITuyaResultCallback<CameraBindBean> {
            override fun onSuccess(result: CameraBindBean?) {
                cameraBind.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                cloudBindError.setValue(errorMsg)
            }

        })
    }

    /**
     * Calls getCameras with the uuids and posts the returned list, null included, to
     * newCameraBinds.
     */
    fun bindNewCameras(homeId: Long, type: Int, uuids: ArrayList<String>) {
        SecurityService.getInstance(homeId).getCameras(type, uuids, object : ITuyaResultCallback<ArrayList<CameraNewBindBean>> {
            override fun onSuccess(result: ArrayList<CameraNewBindBean>?) {
                newCameraBinds.setValue(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                newCameraBindError.setValue(errorMsg)
            }

        })
    }
}
