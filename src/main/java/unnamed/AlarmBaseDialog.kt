/*
 * Abstract dialog base that applies the AlarmDialog_Default style; its onCreate only calls through
 * to Dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle

abstract class AlarmBaseDialog(context: Context) : Dialog(context, R.style.AlarmDialog_Default) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
