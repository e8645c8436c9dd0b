/*
 * Supplies AlarmPlatformSettingViewModel as a read-only delegated fragment property, calling
 * getViewModel with the owning fragment on every read.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.setting

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import unnamed.getViewModel

class ViewModelDelegate : ReadOnlyProperty<Fragment, AlarmPlatformSettingViewModel> {

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): AlarmPlatformSettingViewModel {
        return getViewModel(thisRef, AlarmPlatformSettingViewModel::class.java)
    }
}
