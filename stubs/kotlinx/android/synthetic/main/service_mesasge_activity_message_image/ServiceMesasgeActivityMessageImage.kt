// Stand-in for the Kotlin Android Extensions view accessors of layout service_mesasge_activity_message_image.
package kotlinx.android.synthetic.main.service_mesasge_activity_message_image

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.R

/**
 * Uncached, unlike the plugin's accessors.
 */
val Activity.tool_bar: ActivityToolBar get() = findViewById(R.id.tool_bar)
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
