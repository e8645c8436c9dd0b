/*
 * Packs a home's plan details into a Bundle and routes to the "purchase" key through UrlRouter.
 */
package unnamed

import android.content.Context
import android.os.Bundle

/**
 * Opens the host app's purchase page for a home's service plan.
 */
object PurchaseNavigator {

    @JvmStatic
    fun openPurchase(
        context: Context, homeId: Long, homeName: String?, level: Int?, code: String?,
        channelId: String?, dealerId: String?
    ) {
        val bundle = Bundle()
        bundle.putLong("homeId", homeId)
        bundle.putString("homeName", homeName)
        // A null level is stored as 0, so the receiving page cannot tell it apart from level 0.
        // The null strings are stored as null.
        bundle.putInt("level", level ?: 0)
        bundle.putString("code", code)
        bundle.putString("channelId", channelId)
        bundle.putString("dealerId", dealerId)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "purchase", bundle))
    }
}
