package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity

/**
 * A dialog shown at the bottom of the screen.
 */
class BottomDialog(context: Context) : Dialog(context, R.style.protection_alert_dialog_style) {

    init {
        // Set once at construction, so the dialog opens at the bottom every time.
        window?.setGravity(Gravity.BOTTOM)
    }
}
