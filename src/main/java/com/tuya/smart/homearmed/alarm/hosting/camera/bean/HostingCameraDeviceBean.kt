/*
 * Pairs a device id and mutable integer state with its SDK device record.
 */
package com.tuya.smart.homearmed.alarm.hosting.camera.bean

import com.tuya.smart.sdk.bean.DeviceBean

class HostingCameraDeviceBean(
    val devId: String,
    var state: Int,
    val deviceBean: DeviceBean
)
