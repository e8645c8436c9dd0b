/*
 * Pairs a device with whether it is currently bound.
 */
package com.tuya.smart.homearmed.alarm.hosting.associate.bean

import com.tuya.smart.sdk.bean.DeviceBean

class SensorAssociateStatusBean(
        val device: DeviceBean,
        var isBind: Boolean
)
