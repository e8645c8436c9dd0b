// Stand-in for the Kotlin Android Extensions view accessors of layout service_message_activity_message_detail.
package kotlinx.android.synthetic.main.service_message_activity_message_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.R

/**
 * Each accessor here finds its view anew on every read, whereas Kotlin Android Extensions caches
 * views per Activity.
 */
val Activity.tool_bar: ActivityToolBar get() = findViewById(R.id.tool_bar)
val Activity.load_state_content: NestedScrollView get() = findViewById(R.id.load_state_content)
val Activity.title_container: View get() = findViewById(R.id.title_container)
val Activity.item_container: LinearLayout get() = findViewById(R.id.item_container)
val Activity.message_header_icon: ImageView get() = findViewById(R.id.message_header_icon)
val Activity.message_header: TextView get() = findViewById(R.id.message_header)
