// Stand-in for the Kotlin Android Extensions activity accessors of layout homearmed_activity_emergency_select.
package kotlinx.android.synthetic.main.homearmed_activity_emergency_select

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.R

/**
 * Each read calls findViewById anew; Kotlin Android Extensions caches views.
 */
val Activity.toolbar_setting: ActivityToolBar get() = findViewById(R.id.toolbar_setting)
val Activity.tv_add_contact: TextView get() = findViewById(R.id.tv_add_contact)
val Activity.rv_contact_select: RecyclerView get() = findViewById(R.id.rv_contact_select)
val Activity.rv_contact_unselect: RecyclerView get() = findViewById(R.id.rv_contact_unselect)
