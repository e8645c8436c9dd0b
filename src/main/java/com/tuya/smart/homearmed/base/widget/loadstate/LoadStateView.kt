/*
 * Acts as a frame that switches between loading, empty, error and content child views. Each child
 * is found by its fixed id, and any other id is rejected when the child is added. Each show method
 * sets all four visibilities, so only one state is visible. showState picks among these from a
 * holder's state and its isEmpty result.
 */
package com.tuya.smart.homearmed.base.widget.loadstate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import unnamed.CompleteState
import unnamed.Failure
import unnamed.LoadStateHolder
import unnamed.LoadStateResources
import unnamed.LoadingState

open class LoadStateView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : FrameLayout(context, attrs, defStyleAttr) {

  // Each getter looks up its view by id on every access and can be null; the show methods skip any
  // missing view.
  protected val loadView
    get() = findViewById<View>(LoadStateResources.id.load_state_loading)

  protected val emptyView
    get() = findViewById<View>(LoadStateResources.id.load_state_empty)

  protected val errorView
    get() = findViewById<View>(LoadStateResources.id.load_state_error)

  protected val contentView
    get() = findViewById<View>(LoadStateResources.id.load_state_content)

  // Throws as soon as a child with any other id is added, including a child with no id, whether it
  // comes from XML or from code.
  override fun onViewAdded(child: View) {
    super.onViewAdded(child)
    child.id.run {
      if (this == LoadStateResources.id.load_state_loading ||
          this == LoadStateResources.id.load_state_empty ||
          this == LoadStateResources.id.load_state_content ||
          this == LoadStateResources.id.load_state_error
      ) {
        return
      } else {
        throw RuntimeException("LoadStateView only accept child with id <load_state_loading>, <load_state_empty>, <load_state_error>, <load_state_content>, current id: ${child.id}")
      }
    }
  }


  fun showLoading() {
    loadView?.visibility = View.VISIBLE
    contentView?.visibility = View.GONE
    emptyView?.visibility = View.GONE
    errorView?.visibility = View.GONE
  }

  fun showContent() {
    loadView?.visibility = View.GONE
    contentView?.visibility = View.VISIBLE
    emptyView?.visibility = View.GONE
    errorView?.visibility = View.GONE
  }

  fun showEmpty() {
    loadView?.visibility = View.GONE
    contentView?.visibility = View.GONE
    emptyView?.visibility = View.VISIBLE
    errorView?.visibility = View.GONE
  }

  fun showError() {
    loadView?.visibility = View.GONE
    contentView?.visibility = View.GONE
    emptyView?.visibility = View.GONE
    errorView?.visibility = View.VISIBLE
  }

  // Whenever isEmpty() returns false, content stays visible for every state, so a failure during a
  // refresh keeps the old data on screen. With empty data, loading, complete and failure map to
  // the loading, empty and error views.
  fun showState(loadState: LoadStateHolder) {
    with(loadState.state) {
      when(this) {
        is LoadingState -> {
          if (loadState.isEmpty()) showLoading()
          else showContent()
        }
        is CompleteState -> {
          if (loadState.isEmpty()) showEmpty()
          else showContent()
        }
        is Failure -> {
          if (loadState.isEmpty()) showError()
          else showContent()
        }
      }
    }
  }
}
