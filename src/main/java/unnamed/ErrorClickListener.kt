package unnamed

import android.view.View
import com.tuya.android.tracker.core.ViewTrackerAgent

/**
 * The load-state view's error button: runs its action on a tap.
 */
class ErrorClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tap is reported to the tracker before the action runs.
        ViewTrackerAgent.onClick(v)
        action(v)
    }
}
