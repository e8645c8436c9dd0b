package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Hands a route key and its extras to every registered RouteProvider; the one that maps the key
 * opens its screen. A key no provider maps (the host app's own pages) ends here.
 */
object UrlRouter {

    private val providers = ArrayList<RouteProvider>()
    private var scheme: String? = null

    @JvmStatic
    fun register(provider: RouteProvider) {
        // A later start (a new Application in the same process) replaces the provider it had.
        providers.removeAll { it.javaClass == provider.javaClass }
        providers.add(provider)
    }

    @JvmStatic
    fun getProviders(): List<RouteProvider> = providers

    @JvmStatic
    @JvmOverloads
    fun makeBuilder(context: Context, target: String, bundle: Bundle? = null, requestCode: Int = 0) =
        UrlBuilder(context, target, bundle, requestCode)

    @JvmStatic
    fun execute(builder: UrlBuilder) {
        // Iterates over a copy, so a provider may register another during routing without a
        // concurrent modification error.
        for (provider in providers.toList()) {
            // Every provider gets every request, so each one must ignore keys it does not map.
            provider.route(builder.context, builder.target, builder.params, builder.requestCode)
        }
    }

    /** Opens "scheme://target?key=value": the host is the route key, the query its string extras. */
    @JvmStatic
    fun open(context: Context, url: String) {
        val uri = Uri.parse(url)
        val bundle = Bundle()
        for (key in uri.queryParameterNames) {
            // For a repeated key only the first value is kept, and values arrive decoded.
            bundle.putString(key, uri.getQueryParameter(key))
        }
        // A URL without a host routes nothing.
        execute(UrlBuilder(context, uri.host ?: return, bundle))
    }

    @JvmStatic
    fun getScheme(): String =
        scheme ?: MicroContext.getApplication().getString(R.string.app_scheme)

    @JvmStatic
    fun setScheme(value: String) {
        scheme = value
    }
}
