package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens; each names its page for tracking.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getPageName(): String
}
