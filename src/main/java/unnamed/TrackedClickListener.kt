/*
 * A shared click listener that only passes each click to ViewTrackerAgent.
 */
package unnamed

import android.view.View
import com.tuya.android.tracker.core.ViewTrackerAgent

object TrackedClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
    }
}
