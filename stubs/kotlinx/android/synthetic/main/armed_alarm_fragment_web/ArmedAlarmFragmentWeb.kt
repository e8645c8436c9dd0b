// Stand-in for the Kotlin Android Extensions view accessors of layout armed_alarm_fragment_web.
package kotlinx.android.synthetic.main.armed_alarm_fragment_web

import android.webkit.WebView
import androidx.fragment.app.Fragment
import unnamed.R

/**
 * Throws without a view; the plugin gives null.
 */
val Fragment.wv: WebView get() = requireView().findViewById(R.id.wv)
