/*
 * Open base activity whose only change is the fixed page name BusinessBaseActivity.
 */
package unnamed

open class BusinessBaseActivity : BaseActivity() {
    override fun getPageName(): String {
        return "BusinessBaseActivity"
    }
}
