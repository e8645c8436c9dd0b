package unnamed

import android.content.Context
import android.os.Bundle

/**
 * A route request: the route key, its extras and the request code for a result (0 for none).
 */
class UrlBuilder @JvmOverloads constructor(
    val context: Context,
    val target: String,
    bundle: Bundle? = null,
    val requestCode: Int = 0
) {
    /**
     * Copies the extras into a new bundle, so later puts here never change the caller's bundle.
     */
    val params = Bundle().apply { if (bundle != null) putAll(bundle) }

    fun putExtras(extras: Bundle): UrlBuilder {
        params.putAll(extras)
        return this
    }

    fun putString(key: String, value: String?): UrlBuilder {
        params.putString(key, value)
        return this
    }
}
