/*
 * Turns the SDK's callback-based maintenance API into suspend functions. Each public call suspends
 * with suspendCancellableCoroutine and starts one SDK request. It passes a private callback object
 * that holds the continuation. The callback resumes it with Resource.success or Resource.error, so
 * failures reach callers as values rather than exceptions. Work-order creation and the work-order
 * list read the current home id from FamilyRoleManager at call time, while the city and detail
 * queries do not use it.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.maintenance.CityResultBean
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceBean
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceDetailBean
import com.tuya.smart.optimus.security.base.api.bean.maintenance.WorkOrderRequestBody
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMaintenance
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 返修维养业务仓库
 */
class MaintenanceRepository {

    /**
     * 返修维养api实例
     */
    private val maintenance: ITuyaSecurityMaintenance = TuyaSecurityBaseSdk.getInstance().maintenanceInstance

    /**
     * 查询城市列表
     *
     * @param siteCountryCode   国码
     * @param name              城市名字
     * @param hot               是否为热门城市
     */
    suspend fun queryCity(siteCountryCode: String, name: String, hot: Boolean): Resource<CityResultBean?> = suspendCancellableCoroutine { continuation ->
        maintenance.getCity(siteCountryCode, name, hot, CityCallback(continuation))
    }

    /**
     * 提交工单请求
     *
     * @param bean 提交工单请求体
     */
    suspend fun submitWorkOrder(bean: WorkOrderRequestBody): Resource<Boolean?> = suspendCancellableCoroutine { continuation ->
        maintenance.createMaintenance(FamilyRoleManager.getHomeId(), bean, CreateMaintenanceCallback(continuation))
    }

    /**
     * 获取工单列表
     *
     * @param offset    页数
     * @param limit     每页数量
     */
    suspend fun loadMaintenanceList(offset: Int, limit: Int): Resource<ArrayList<MaintenanceBean>?> = suspendCancellableCoroutine { continuation ->
        maintenance.getMaintenanceList(FamilyRoleManager.getHomeId(), offset, limit, MaintenanceListCallback(continuation))
    }

    /**
     * 获取工单详情
     *
     * @param workOrderId   工单ID
     */
    suspend fun loadMaintenanceDetail(workOrderId: String): Resource<MaintenanceDetailBean?> = suspendCancellableCoroutine { continuation ->
        maintenance.getMaintenanceDetail(workOrderId, MaintenanceDetailCallback(continuation))
    }

    /**
     * 城市列表请求回调
     */
    private class CityCallback(
        private val continuation: CancellableContinuation<Resource<CityResultBean?>>
    ) : ITuyaResultCallback<CityResultBean> {

        /**
         * Every success result resumes the coroutine here. A null result is passed through as
         * success, like the other callbacks.
         */
        override fun onSuccess(cityResultBean: CityResultBean?) {
            // If the calling coroutine was cancelled before the SDK answered, this resume is
            // ignored by the cancellable continuation.
            continuation.resume(Resource.success(cityResultBean))
        }

        /**
         * A second resume on the same continuation throws, so the SDK must deliver only one of
         * onSuccess or onError per request.
         */
        override fun onError(errorCode: String?, errorMsg: String?) {
            // Null codes and messages are passed into Resource.error as they are, so callers must
            // handle a failure with no code or text.
            continuation.resume(Resource.error(errorCode, errorMsg))
        }
    }

    /**
     * 获取列表回调
     */
    private class MaintenanceListCallback(
        private val continuation: CancellableContinuation<Resource<ArrayList<MaintenanceBean>?>>
    ) : ITuyaResultCallback<ArrayList<MaintenanceBean>> {

        /**
         * A null list from the SDK still counts as success, so callers must tell null data apart
         * from an empty page.
         */
        override fun onSuccess(data: ArrayList<MaintenanceBean>?) {
            continuation.resume(Resource.success(data))
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            // A list failure comes back as an error Resource with the SDK's code and message, not
            // as an empty list.
            continuation.resume(Resource.error(errorCode, errorMsg))
        }
    }

    /**
     * 创建工单回调
     */
    private class CreateMaintenanceCallback(
        private val continuation: CancellableContinuation<Resource<Boolean?>>
    ) : ITuyaResultCallback<Boolean> {

        /**
         * The Resource is a success even when data is false or null, so callers must check the
         * Boolean itself to know whether the order was created.
         */
        override fun onSuccess(data: Boolean?) {
            continuation.resume(Resource.success(data))
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            // Creation errors are reported the same way as the other calls, so one error-handling
            // path can serve all four requests.
            continuation.resume(Resource.error(errorCode, errorMsg))
        }
    }

    /**
     * 获取详情回调
     */
    private class MaintenanceDetailCallback(
        private val continuation: CancellableContinuation<Resource<MaintenanceDetailBean?>>
    ) : ITuyaResultCallback<MaintenanceDetailBean> {

        /**
         * A detail result of null is still a success; callers reading fields must guard against
         * missing data.
         */
        override fun onSuccess(data: MaintenanceDetailBean?) {
            continuation.resume(Resource.success(data))
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            // Detail failures resume with the SDK's code and message unchanged, keeping the error
            // contract the same across all four callbacks.
            continuation.resume(Resource.error(errorCode, errorMsg))
        }
    }
}
