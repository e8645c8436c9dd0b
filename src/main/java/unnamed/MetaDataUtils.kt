package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the application's manifest meta-data.
 */
object MetaDataUtils {

    /** The value of the <meta-data> named key, or null when the manifest has none. */
    @JvmStatic
    fun getMetaData(key: String, context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
}
