/*
 * Supplies the panel's "more" list from a bundled asset rather than the cloud, so every device
 * gets the same items. loadData reads configList.json, takes its "deviceDetail" value as a JSON
 * array, and parses each element into a PanelMoreConfigBean.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.PanelMoreConfigBean
import com.tuya.smart.panel.base.data.source.IPanelMoreSource
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * The panel's "more" items from the bundled configList.json (its "deviceDetail" array); the same
 * for every device.
 */
class LocalPanelMoreSource(private val context: Context) : IPanelMoreSource {
    /**
     * Nothing to prepare, because the list does not depend on the device.
     */
    override fun initData(devId: String?, category: String?, productId: String?) {}

    override fun loadData(callback: ITuyaResultCallback<List<IUIItemBean>?>?) {
        // The asset is read on every call, on the caller's thread. A missing or bad file throws
        // here, and callback.onError is never called.
        val json = context.assets.open("configList.json").bufferedReader().use { it.readText() }
        callback?.onSuccess(JSON.parseArray(JSON.parseObject(json).getString("deviceDetail"), PanelMoreConfigBean::class.java))
    }
}
