// Stand-in for the Kotlin Android Extensions fragment accessors of layout armed_fragment_control_armed.
package kotlinx.android.synthetic.main.armed_fragment_control_armed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.ui.widget.HomeArmedModeFrame
import unnamed.R

/**
 * Throws without a view; the plugin's accessors give null.
 */
val Fragment.mArmedFrame: HomeArmedModeFrame get() = requireView().findViewById(R.id.mArmedFrame)
val Fragment.mArmedDeviceRv: RecyclerView get() = requireView().findViewById(R.id.mArmedDeviceRv)
