package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * Tells the admin that the package has skills still to set up; "Set up" runs onSetUp and closes.
 */
class PackageSkillDialog(context: Context, private val onSetUp: () -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must hold tv_set_up, or the next line throws.
        setContentView(R.layout.package_skill_dialog)
        findViewById<android.view.View>(R.id.tv_set_up).setOnClickListener {
            // onSetUp runs first, so if it throws, the dialog stays open.
            onSetUp()
            dismiss()
        }
    }
}
