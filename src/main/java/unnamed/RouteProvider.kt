package unnamed

import android.content.Context
import android.os.Bundle

/**
 * A module's route table: opens the screens of the route keys it knows and ignores the others.
 */
abstract class RouteProvider {

    /**
     * The default ignores every target; a subclass opens only the targets it knows.
     */
    open fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {}

    /** Events the host sends to every module, such as login and logout. */
    open fun invokeEvent(event: String?, data: Bundle?) {}
}
