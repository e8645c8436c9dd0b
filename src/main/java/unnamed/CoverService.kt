/*
 * Fetches a home's camera cover pictures from the cloud as a suspend call, turning the business
 * layer's success and failure callbacks into one Resource result; release frees the business
 * object.
 */
package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IService
import com.tuya.smart.homepage.bean.CoverBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The cameras' cover pictures of a home, fetched from the cloud.
 */
class CoverService : IService {

    /**
     * Created on first use; release also creates it if no fetch has run before.
     */
    private val business by lazy { SecurityDeviceBusiness() }

    suspend fun getCoverList(homeId: Long, devIds: ArrayList<String>): Resource<ArrayList<CoverBean>> =
        suspendCoroutine { continuation ->
            business.fetchCovers(homeId, devIds, object : Business.ResultListener<ArrayList<CoverBean>> {
                override fun onSuccess(response: BusinessResponse?, result: ArrayList<CoverBean>?, apiName: String?) {
                    continuation.resume(Resource.success(result))
                }

                override fun onFailure(response: BusinessResponse?, result: ArrayList<CoverBean>?, apiName: String?) {
                    // A failure still resumes normally, carrying the error code and message, both
                    // null when there is no response, so callers check the Resource rather than
                    // catch.
                    continuation.resume(Resource.error(response?.errorCode, response?.errorMsg))
                }
            })
        }

    override fun release() {
        business.onDestroy()
    }
}
