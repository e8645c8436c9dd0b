/*
 * Creates the listed view models through their no-argument constructors. Branches are tested in
 * order with isAssignableFrom, so the first class that the requested type can hold wins. Example:
 * asking for ViewModel itself matches the first branch and returns a LockListViewModel. Unlisted
 * types throw IllegalArgumentException.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory3 : ViewModelProvider.NewInstanceFactory() {
    /**
     * The casts to T are unchecked; each branch's isAssignableFrom test is what makes the returned
     * instance fit modelClass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(LockListViewModel::class.java) -> LockListViewModel() as T
            modelClass.isAssignableFrom(ModeSettingViewModel::class.java) -> ModeSettingViewModel() as T
            modelClass.isAssignableFrom(DelayTimeViewModel::class.java) -> DelayTimeViewModel() as T
            modelClass.isAssignableFrom(EmergencyContactViewModel::class.java) -> EmergencyContactViewModel() as T
            modelClass.isAssignableFrom(AddressViewModel::class.java) -> AddressViewModel() as T
            modelClass.isAssignableFrom(MonitorViewModel::class.java) -> MonitorViewModel() as T
            modelClass.isAssignableFrom(CameraBindViewModel::class.java) -> CameraBindViewModel() as T
            modelClass.isAssignableFrom(PushSettingsViewModel::class.java) -> PushSettingsViewModel() as T
            modelClass.isAssignableFrom(RecordingEventViewModel::class.java) -> RecordingEventViewModel() as T
            modelClass.isAssignableFrom(RecordingCameraViewModel::class.java) -> RecordingCameraViewModel() as T
            modelClass.isAssignableFrom(SecurityUpgradeViewModel::class.java) -> SecurityUpgradeViewModel() as T
            modelClass.isAssignableFrom(AlarmViewModel::class.java) -> AlarmViewModel() as T
            modelClass.isAssignableFrom(AlarmViewModel2::class.java) -> AlarmViewModel2() as T
            modelClass.isAssignableFrom(SkillViewModel::class.java) -> SkillViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
