// Stand-in for the Kotlin Android Extensions activity accessors of layout geofence_activity_arm_reminder.
package kotlinx.android.synthetic.main.geofence_activity_arm_reminder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.uispecs.component.SwitchButton
import unnamed.R

/**
 * Each read here calls findViewById anew, while Kotlin Android Extensions caches found views per
 * activity.
 */
val Activity.protection_geofence_toolbar: ActivityToolBar get() = findViewById(R.id.protection_geofence_toolbar)
val Activity.view_check_time: View get() = findViewById(R.id.view_check_time)
val Activity.switch_geofence_away_arm_reminder: SwitchButton get() = findViewById(R.id.switch_geofence_away_arm_reminder)
val Activity.switch_geofence_stay_arm_reminder: SwitchButton get() = findViewById(R.id.switch_geofence_stay_arm_reminder)
val Activity.group: View get() = findViewById(R.id.group)
val Activity.tv_hour: TextView get() = findViewById(R.id.tv_hour)
val Activity.tv_minute: TextView get() = findViewById(R.id.tv_minute)
val Activity.tv_meridiem: TextView get() = findViewById(R.id.tv_meridiem)
