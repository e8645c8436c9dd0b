/*
 * Shows one web page in a WebView. newInstance stores the URL in the fragment's arguments, so it
 * is kept when the system recreates the fragment. JavaScript is turned off, and a plain
 * WebViewClient makes link navigation load inside this view rather than hand it to another app.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.tuyasmart.stencil.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.armed_alarm_fragment_web.*
import unnamed.ResourceIds

class WebFragment : BaseFragment() {
    companion object {
        fun newInstance(url: String?): WebFragment {
            val fragment = WebFragment()
            fragment.arguments = bundleOf("url" to url)
            return fragment
        }
    }

    override fun getPageName() = WebFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(ResourceIds.Layouts.armed_alarm_fragment_web, container, false)

    override fun onViewCreated(view: View, saveInstanceState: Bundle?) {
        super.onViewCreated(view, saveInstanceState)
        // A missing argument or a null URL both fall back to about:blank.
        val url: String = arguments?.getString("url") ?: "about:blank"

        wv.apply {
            this.settings.javaScriptEnabled = false
            this.webChromeClient = WebChromeClient()
            this.webViewClient = WebViewClient()
            this.loadUrl(url)
        }
    }

    /**
     * Adds nothing beyond the base class's teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
