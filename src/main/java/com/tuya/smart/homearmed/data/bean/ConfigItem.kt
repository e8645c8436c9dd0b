/*
 * Models one typed configuration row: a blank spacer, a switch or a settings entry. Each subclass
 * fixes its type tag and passes height, autoHeight, bgColor and value up to the sealed base. The
 * base turns the height pair into a single layout height. Because the class is sealed, a when over
 * ConfigItem can cover all three kinds without an else branch.
 */
package com.tuya.smart.homearmed.data.bean

import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject

sealed class ConfigItem(
    val type: String,
    private val height: Int = 0,
    private val autoHeight: Int = 0,
    val bgColor: String? = null,
    var value: String? = null
) {
    /**
     * Any nonzero autoHeight takes priority. For example, height 48 with autoHeight 1 gives
     * WRAP_CONTENT (-2), while autoHeight 0 gives 48.
     */
    val actualHeight: Int
        get() {
            return if (autoHeight == 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
        }

    class Blank(
        height: Int = 0,
        autoHeight: Int = 0,
        bgColor: String? = null,
        value: String? = null
    ) : ConfigItem("blank", height, autoHeight, bgColor, value) {}

    class SwitchItem(
        val servicesField: String?,
        val title: String?,
        val titleColor: String?,
        var switchStatus: Int,
        height: Int = 0,
        autoHeight: Int = 0,
        bgColor: String? = null,
        value: String? = null
    ) : ConfigItem("switchItem", height, autoHeight, bgColor, value) {

    }

    class SetItem(
        val servicesField: String?,
        val router: String?,
        val router_params: JSONObject?,
        val h5_link: String?,
        val h5_link_params: JSONObject?,
        var title: String?,
        val titleColor: String?,
        val valueConfig: JSONObject?,
        val isForceSet: Int,
        val isHasNext: Int,
        height: Int = 0,
        autoHeight: Int = 0,
        bgColor: String? = null,
        value: String? = null
    ) : ConfigItem("setItem", height, autoHeight, bgColor, value) {
        var valueColor: String? = null
    }
}
