/*
 * Sorts mode-setting device entries by the displayOrder of the matching device in the home SDK's
 * data cache. Both arguments are cast to ModeSettingDeviceBean, and a device missing from the
 * cache has a null order, which compareValues sorts first.
 */
package com.tuya.smart.homearmed.setting.viewmodel

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import java.util.Comparator

class DeviceDisplayOrderComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues(
            TuyaHomeSdk.getDataInstance()
                .getDeviceBean((lhs as ModeSettingDeviceBean).deviceId)?.displayOrder,
            TuyaHomeSdk.getDataInstance()
                .getDeviceBean((rhs as ModeSettingDeviceBean).deviceId)?.displayOrder
        )
    }
}
