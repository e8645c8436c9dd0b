/*
 * Holds a device's display data; equality and hashing use deviceId alone, so beans with the same
 * id match in sets and maps.
 */
package com.tuya.smart.homearmed.base.bean

class ProtectionDeviceBean(
    val deviceId: String,
    val iconUrl: String,
    val deviceName: String,
    val roomName: String,
    val isVirtualDevice: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (other !is ProtectionDeviceBean) return false
        return deviceId == other.deviceId
    }

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }
}
