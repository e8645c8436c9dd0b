/*
 * Loads and updates the current home's favorite devices through TuyaSecurityBaseSdk's armed
 * instance. Results are reported with code 5 for a load, 4 for an update and 6 for either failure.
 * The home id is read once at construction, so both calls act on that home even if the current
 * home changes later.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import android.os.Handler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homepage.device.management.model.IDeviceBatchControlModel
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk

class FavoriteDeviceModel(ctx: Context, handler: Handler) :
    BaseModel(ctx, handler), IDeviceBatchControlModel {
    private val securitySdk = TuyaSecurityBaseSdk.getInstance()
    private var homeId: Long

    init {
        val familyService =
            MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        homeId = familyService.currentHomeId
    }

    fun loadFavoriteDevices() {
        securitySdk
            .newArmedInstance(homeId)
            .getHomeFavoriteDevice(object : ITuyaResultCallback<ArrayList<FavoriteDeviceBean?>> {
                override fun onSuccess(result: ArrayList<FavoriteDeviceBean?>?) {
                    resultSuccess(getLoadFavoriteWhat(), result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    resultError(getErrorWhat(), errorCode, errorMessage)
                }
            })
    }

    /**
     * devIds goes to the SDK as a JSON array string, so listOf("a", "b") becomes ["a","b"];
     * operation is passed through unchanged.
     */
    fun updateFavoriteDevices(operation: Int, devIds: List<String>) {
        securitySdk
            .newArmedInstance(homeId)
            .updateHomeFavoriteDevice(JSON.toJSONString(devIds), operation, object : ITuyaResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    resultSuccess(getUpdateFavoriteWhat(), result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    resultError(getErrorWhat(), errorCode, errorMessage)
                }
            })
    }

    /**
     * This model registers no listeners, so there is nothing to release.
     */
    override fun onDestroy() {}

    // Result codes passed to resultSuccess/resultError.
    fun getUpdateFavoriteWhat(): Int {
        return 4
    }

    fun getLoadFavoriteWhat(): Int {
        return 5
    }

    /**
     * Load and update failures share this code, so the result handler cannot tell them apart by
     * code alone.
     */
    fun getErrorWhat(): Int {
        return 6
    }
}
