/*
 * Asks the cloud for a device's panel "more" items. initData fills the post data of one request
 * object that is reused, so it must run before loadData. The result list is passed to the callback
 * as it is. A failure passes the response's error code and message instead.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.PanelMoreConfigBean
import com.tuya.smart.panel.base.data.source.IPanelMoreSource
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * The panel's "more" items of one device, asked of the cloud.
 */
class RemotePanelMoreSource(context: Context) : Business(), IPanelMoreSource {
    /**
     * Built once for each source and sent by every loadData call, so all loads ask about the
     * device last given to initData.
     */
    private val params = ApiParams("tuya.m.device.panel.more.list", "1.0")

    override fun initData(devId: String?, category: String?, productId: String?) {
        params.putPostData("devId", devId)
        params.putPostData("category", category)
        params.putPostData("productId", productId)
    }

    override fun loadData(callback: ITuyaResultCallback<List<IUIItemBean>?>?) {
        asyncArrayList(params, PanelMoreConfigBean::class.java, object : ResultListener<ArrayList<PanelMoreConfigBean>> {
            override fun onSuccess(response: BusinessResponse, result: ArrayList<PanelMoreConfigBean>?, apiName: String?) {
                // The PanelMoreConfigBean list is handed over as the callback's IUIItemBean list,
                // and a null result arrives as null.
                callback?.onSuccess(result)
            }

            override fun onFailure(response: BusinessResponse, result: ArrayList<PanelMoreConfigBean>?, apiName: String?) {
                callback?.onError(response.errorCode, response.errorMsg)
            }
        })
    }
}
