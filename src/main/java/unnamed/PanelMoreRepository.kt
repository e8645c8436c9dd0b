/*
 * Chooses where panel "more" configuration comes from and starts loading it. loadConfig picks
 * LocalPanelMoreSource when the bundled config holds entries and useNewSource is true, and
 * RemotePanelMoreSource otherwise. It calls initData with the device details before loadData, and
 * results reach the caller's callback. Subclasses can reach the chosen source and context through
 * the protected fields.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.PanelMoreConfigBean
import com.tuya.smart.panel.base.data.IPanelMoreRepository
import com.tuya.smart.panel.base.data.source.IPanelMoreSource
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

open class PanelMoreRepository : IPanelMoreRepository {
    /**
     * 数据来源
     */
    protected lateinit var iPanelMoreSource: IPanelMoreSource
    protected lateinit var mContext: Context
    private var useNewSource = true
    private val configFileName = "configList.json"
    private val deviceDetailKey = "deviceDetail"

    fun loadConfig(
        ctx: Context,
        devId: String,
        category: String?,
        productId: String?,
        callback: ITuyaResultCallback<List<IUIItemBean>?>?
    ) {
        this.mContext = ctx
        // mContext must be set above because hasValidConfig reads assets through it.
        iPanelMoreSource = if (hasValidConfig() && useNewSource) {
            LocalPanelMoreSource(ctx)
        } else {
            RemotePanelMoreSource(ctx)
        }

        iPanelMoreSource.initData(devId, category, productId)
        iPanelMoreSource.loadData(callback)
    }

    /**
     * Reads configList.json from assets and parses its "deviceDetail" value as an array of
     * PanelMoreConfigBean. It returns true only for at least one entry, and any exception while
     * reading or parsing yields false.
     */
    fun hasValidConfig(): Boolean {
        return try {
            val inputStream = mContext.assets.open(configFileName)
            val inputStreamReader = InputStreamReader(inputStream, "utf-8")
            val reader = JSONReader(inputStreamReader)
            val result = reader.readString()
            val jsonObject = JSONObject.parseObject(result)
            val array = jsonObject.getString(deviceDetailKey)
            val list = JSON.parseArray(array, PanelMoreConfigBean::class.java)
            list.size > 0
        } catch (e: Exception) {
            false
        }
    }
}
