/*
 * Fills the base load-state container with default empty, error and loading layouts and hides all
 * three. The setters then change their texts, icon and error button. Each setter finds its target
 * inside one inflated layout, and it does nothing if that layout or view is missing.
 */
package com.tuya.smart.homearmed.base.widget.loadstate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import unnamed.ErrorClickListener
import unnamed.LoadStateResources

class DefaultLoadStateView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LoadStateView(context, attrs, defStyleAttr) {

  init {
    LayoutInflater.from(context).run {
      // Each inflate attaches the layout root to this view, which goes through
      // LoadStateView.onViewAdded, so each root needs one of the accepted ids or construction
      // throws.
      inflate(LoadStateResources.layout.default_load_state_empty, this@DefaultLoadStateView)
      inflate(LoadStateResources.layout.default_load_state_error, this@DefaultLoadStateView)
      inflate(LoadStateResources.layout.default_load_state_loading, this@DefaultLoadStateView)

      // Nothing is visible until a show method picks a state; the content view is not touched
      // here.
      loadView?.visibility = View.GONE
      emptyView?.visibility = View.GONE
      errorView?.visibility = View.GONE
    }
  }

  fun setLoadingMessage(resId: Int) {
    loadView?.findViewById<TextView>(LoadStateResources.id.message_loading)?.setText(resId)
  }

  fun setEmptyMessage(resId: Int) {
    emptyView?.findViewById<TextView>(LoadStateResources.id.empty_message)?.setText(resId)
  }

  fun setEmptyIcon(resId: Int) {
    emptyView?.findViewById<ImageView>(LoadStateResources.id.error_icon)?.setImageResource(resId)
  }

  fun setErrorMessage(resId: Int) {
    errorView?.findViewById<TextView>(LoadStateResources.id.error_message)?.setText(resId)
  }

  // The button becomes visible only through this call, and clicks are passed to action through
  // ErrorClickListener.
  fun setErrorButton(resId: Int, action: (View) -> Unit) {
    errorView?.findViewById<TextView>(LoadStateResources.id.error_btn)?.run {
      setText(resId)
      setOnClickListener(ErrorClickListener(action))
      visibility = View.VISIBLE
    }
  }

}
