package unnamed

import android.content.Context

/**
 * A view model's request to open a page; the screen that observes it navigates.
 */
class NavigationEvent(val destination: NavigationDestination) {
    /**
     * The route key and bundle go to UrlRouter as given; bundle may be null.
     */
    fun navigate(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, destination.target, destination.bundle))
    }
}
