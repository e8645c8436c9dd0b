package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.hosting.DealerCodeStateBean

/**
 * Whether the current home is bound to a dealer: it is when the cloud gives it a dealer code.
 */
class DealerBinder {
    fun checkDealerBound(packageName: String, callback: ITuyaResultCallback<Any>) {
        // A new service instance is made for each check, for the home that is current at call
        // time.
        HostingManager.getInstance().newServiceInstance(FamilyRoleManager.getHomeId())
            .checkDealerCode(object : ITuyaResultCallback<DealerCodeStateBean> {
                override fun onSuccess(result: DealerCodeStateBean?) {
                    // Bound means a non-empty code; a null result or a null code gives false.
                    callback.onSuccess(!result?.code.isNullOrEmpty())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }
}
