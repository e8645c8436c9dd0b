/*
 * Holds device-type and error LiveData alongside a ScopedBusinessHolder, which it destroys when
 * the ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.homearmed.alarm.protection.bean.ModeSettingDeviceTypeBean

class ModeSettingViewModel : BaseViewModel2() {

    private val deviceRepository = ScopedBusinessHolder()

    private var deviceTypes = MutableLiveData<ArrayList<ModeSettingDeviceTypeBean>>()
    private var errorMessage = MutableLiveData<String>()

    override fun onCleared() {
        super.onCleared()
        deviceRepository.destroy()
    }
}
