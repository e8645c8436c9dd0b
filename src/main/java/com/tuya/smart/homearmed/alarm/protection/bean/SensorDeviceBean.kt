/*
 * Holds a rule id, an optional device and a link flag that defaults to false.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.smart.sdk.bean.DeviceBean

data class SensorDeviceBean(
    var ruleId: String,
    var deviceBean: DeviceBean?,
    var isLink: Boolean = false
)
