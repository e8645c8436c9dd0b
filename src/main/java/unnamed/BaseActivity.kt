package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens; each names its page for tracking.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getPageName(): String

    fun showToast(message: String?) {
        ToastUtil2.showToast(this, message)
    }

    fun showToast(resId: Int) {
        ToastUtil2.showToast(this, resId)
    }

    fun setDisplayHomeAsUpEnabled() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * A null listener keeps the default up behaviour of finishing the screen.
     */
    private var upListener: android.view.View.OnClickListener? = null

    /** The screens' toolbar is the theme's action bar. */
    open fun initToolbar() {
        supportActionBar?.show()
    }

    /** The up button tells the listener instead of closing the screen. */
    fun setDisplayHomeAsUpEnabled(listener: android.view.View.OnClickListener) {
        upListener = listener
        setDisplayHomeAsUpEnabled()
    }

    override fun onSupportNavigateUp(): Boolean {
        // With a listener set, the screen stays open unless the listener closes it. The view
        // passed is null, so the listener must not use it.
        upListener?.onClick(null) ?: finish()
        // Returning true marks up as handled, so the framework does nothing more.
        return true
    }

    /** A text button at the end of the action bar. */
    fun setDisplayRightRedSave(listener: android.view.View.OnClickListener) = addBarButton(listener, android.view.Gravity.END)

    /** A text button at the start of the action bar, in place of up. */
    fun setDisplayHomeAsCancel(listener: android.view.View.OnClickListener) = addBarButton(listener, android.view.Gravity.START)

    private fun addBarButton(listener: android.view.View.OnClickListener, gravity: Int): android.widget.TextView {
        // Throws when the theme has no action bar, so call this only after one exists.
        val bar = supportActionBar!!
        // An existing FrameLayout is reused, so a cancel and a save button share one custom view.
        // A custom view of another type is replaced.
        val frame = bar.customView as? android.widget.FrameLayout ?: android.widget.FrameLayout(this).also {
            // A value of -1 is match_parent, and -2 below is wrap_content.
            bar.setCustomView(it, androidx.appcompat.app.ActionBar.LayoutParams(-1, -1))
            bar.setDisplayShowCustomEnabled(true)
        }
        // The returned TextView has no text; the caller sets it.
        return android.widget.TextView(this).also {
            it.setOnClickListener(listener)
            frame.addView(it, android.widget.FrameLayout.LayoutParams(-2, -2, gravity or android.view.Gravity.CENTER_VERTICAL))
        }
    }
}
