package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import java.io.File

/**
 * JSON caches of cloud answers, one file per key in the app's cache directory. State 1: the cache
 * is there; 3: there is none.
 */
object CacheStore {
    @JvmStatic
    fun getCachePath(context: Context, key: String): String = File(context.cacheDir, key).path

    @JvmStatic
    fun getCacheState(path: String): Int = if (File(path).length() > 0) 1 else 3

    @JvmStatic
    fun <T> readCache(context: Context, key: String, type: Class<T>): T? =
        JsonUtils.readString(getCachePath(context, key))?.let { JSON.parseObject(it, type) }

    @JvmStatic
    fun writeCache(context: Context, data: Any?, key: String) {
        // Replaces the whole file on every write, so only the latest data for the key is kept.
        File(getCachePath(context, key)).writeText(JSON.toJSONString(data))
    }
}
