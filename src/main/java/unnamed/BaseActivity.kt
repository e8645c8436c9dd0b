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

    private var upListener: android.view.View.OnClickListener? = null

    /** The screens' toolbar is the theme's action bar. */
    fun initToolbar() {
        supportActionBar?.show()
    }

    /** The up button tells the listener instead of closing the screen. */
    fun setDisplayHomeAsUpEnabled(listener: android.view.View.OnClickListener) {
        upListener = listener
        setDisplayHomeAsUpEnabled()
    }

    override fun onSupportNavigateUp(): Boolean {
        upListener?.onClick(null) ?: finish()
        return true
    }
}
