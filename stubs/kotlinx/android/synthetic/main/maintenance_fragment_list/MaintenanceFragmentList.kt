// Stand-in for the Kotlin Android Extensions view accessors of layout maintenance_fragment_list.
package kotlinx.android.synthetic.main.maintenance_fragment_list

import androidx.fragment.app.Fragment
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import unnamed.R

/**
 * Throws without a view; the plugin gives null.
 */
val Fragment.swipe_layout_container: SwipeToLoadLayout get() = requireView().findViewById(R.id.swipe_layout_container)
