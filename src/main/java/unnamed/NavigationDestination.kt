package unnamed

import android.os.Bundle

/**
 * A route key and the extras it is opened with.
 */
class NavigationDestination(val target: String, val bundle: Bundle? = null)
