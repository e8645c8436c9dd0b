/*
 * Adapts an SDK result callback that carries raw JSON objects into a coroutine result of typed
 * configuration items. On success, each object is mapped by its type field into a Blank, SetItem
 * or SwitchItem, and the collected list resumes the waiting coroutine. On error, the code and
 * message resume it as an error Resource.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.ConfigItem
import com.tuya.smart.homearmed.data.bean.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ConfigItemsCallback(private val continuation: Continuation<Resource<List<ConfigItem>>>) : ITuyaResultCallback<List<JSONObject>> {

    override fun onSuccess(result: List<JSONObject>?) {
        parseConfigItems(result)
    }

    fun parseConfigItems(result: List<JSONObject>?) {
        val items = ArrayList<ConfigItem>()
        // A null result is treated like an empty one and produces a successful empty list. Missing
        // integer fields read through getIntValue come back as 0. For example, objects typed
        // blank, other and switchItem yield a two-item list.
        result?.forEach {
            // Entries of an unknown type are skipped.
            items.add(when (it["type"]) {
                "blank" -> ConfigItem.Blank(it.getIntValue("height"), it.getIntValue("autoHeight"), it.getString("bgColor"), it.getString("value"))
                "setItem" -> ConfigItem.SetItem(it.getString("servicesField"), it.getString("router"), it.getJSONObject("router_params"), it.getString("h5_link"), it.getJSONObject("h5_link_params"), it.getString("title"), it.getString("titleColor"),
                        it.getJSONObject("valueConfig"), it.getIntValue("isForceSet"), it.getIntValue("isHasNext"), it.getIntValue("height"), it.getIntValue("autoHeight"), it.getString("bgColor"), it.getString("value"))
                "switchItem" -> ConfigItem.SwitchItem(it.getString("servicesField"), it.getString("title"), it.getString("titleColor"), it.getIntValue("switchStatus"), it.getIntValue("height"), it.getIntValue("autoHeight"), it.getString("bgColor"), it.getString("value"))
                else -> null
            } ?: return@forEach)
        }
        continuation.resume(Resource.success(items))
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        continuation.resume(Resource.error(errorCode, errorMsg))
    }

}
