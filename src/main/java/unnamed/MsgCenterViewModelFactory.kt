/*
 * Builds MsgCenterViewModel for a ViewModelProvider. It creates a fresh, argument-free instance
 * when the requested class accepts that type and throws IllegalArgumentException for any other
 * class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.msgcenter.viewModel.MsgCenterViewModel

class MsgCenterViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(MsgCenterViewModel::class.java)) {
            MsgCenterViewModel() as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
