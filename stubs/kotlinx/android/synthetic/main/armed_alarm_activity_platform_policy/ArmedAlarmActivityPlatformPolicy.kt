// Stand-in for the Kotlin Android Extensions view accessors of layout armed_alarm_activity_platform_policy.
package kotlinx.android.synthetic.main.armed_alarm_activity_platform_policy

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.R

/**
 * Each read calls findViewById anew; Kotlin Android Extensions caches views.
 */
val Activity.toolbar: ActivityToolBar get() = findViewById(R.id.toolbar)
val Activity.rl_action: View get() = findViewById(R.id.rl_action)
val Activity.tv_agree: TextView get() = findViewById(R.id.tv_agree)
val Activity.tv_disagree: TextView get() = findViewById(R.id.tv_disagree)
