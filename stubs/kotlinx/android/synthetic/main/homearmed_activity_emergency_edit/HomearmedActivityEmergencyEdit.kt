// Stand-in for the Kotlin Android Extensions activity accessors of layout homearmed_activity_emergency_edit.
package kotlinx.android.synthetic.main.homearmed_activity_emergency_edit

import android.app.Activity
import android.widget.TextView
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.R

/**
 * Each read here calls findViewById anew, while Kotlin Android Extensions caches found views per
 * activity.
 */
val Activity.emergency_edit_toolbar: ActivityToolBar get() = findViewById(R.id.emergency_edit_toolbar)
val Activity.tv_first_name_content: TextView get() = findViewById(R.id.tv_first_name_content)
val Activity.tv_last_name_content: TextView get() = findViewById(R.id.tv_last_name_content)
val Activity.tv_country_code_content: TextView get() = findViewById(R.id.tv_country_code_content)
val Activity.tv_phone_content: TextView get() = findViewById(R.id.tv_phone_content)
val Activity.tv_email_content: TextView get() = findViewById(R.id.tv_email_content)
val Activity.tv_remove_contact: TextView get() = findViewById(R.id.tv_remove_contact)
