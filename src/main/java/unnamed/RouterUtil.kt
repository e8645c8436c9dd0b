/*
 * Opens a destination in one of two ways. It prefers a native route when the scheme service knows
 * the router name, and otherwise falls back to a web page built from a URL. If neither applies, it
 * only logs.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.service.SchemeService
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean

object RouterUtil {

    fun routeTo(
        context: Context,
        router: String?,
        params: JSONObject?,
        url: String?,
        extras: JSONObject?,
        title: String?
    ) {
        val schemeService = MicroServiceManager.getInstance()
            .findService(SchemeService::class.java.name) as SchemeService?

        if (schemeService != null && !router.isNullOrEmpty() && schemeService.getTarget(router) != null) {
            val bundle = params?.let { jsonParams ->
                toBundle(jsonParams)
            }
            UrlRouter.execute(UrlRouter.makeBuilder(context, router, bundle))
            return
        }
        if (!url.isNullOrEmpty()) {
            // Example: url "a?x=1" with extras {y: 2} yields "a?x=1&y=2", which is opened in the
            // tuyaweb page with the given title.
            val builder = Uri.parse(url).buildUpon()
            extras?.forEach { (key, value) ->
                builder.appendQueryParameter(key, value.toString())
            }
            val finalUrl = builder.toString()
            val tuyaWebBundle = bundleOf(
                "Uri" to finalUrl,
                "Title" to title
            )
            UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb", tuyaWebBundle))
            return
        }
        L.d("RouterUtil", "can't resolve [router: $router / url: $url]")
    }

    
    /**
     * Passes no params or extras; the web fallback URL is looked up in SkillManager.skillLabels by
     * h5RouterKey and may be null.
     */
    fun routeSkillConfig(context: Context, item: SkillConfigSheetBean.SkillConfigBean) {

        routeTo(
            context,
            item.router,
            null,
            SkillManager.skillLabels[item.h5RouterKey],
            null,
            item.configName
        )
    }

    private fun toBundle(params: JSONObject): Bundle {
        return Bundle().apply {
            // Only String, Boolean, Double, Int, Long and null values are copied; nested objects,
            // arrays, Float and other types are skipped with a warning.
            params.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Double -> putDouble(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    null -> putString(key, null)
                    else -> L.w("RouterUtil", "key $key is skipped")
                }
            }
        }
    }
}
