package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

/**
 * A dialog that sits at the bottom of the screen, full width.
 */
class BottomSheetDialog(context: Context) : Dialog(context) {
    /**
     * Gravity and full width are applied on every show, after the window is shown.
     */
    override fun show() {
        super.show()
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
