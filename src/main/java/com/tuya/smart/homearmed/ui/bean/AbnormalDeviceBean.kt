/*
 * Device entry whose equality and hash use only deviceId, so two beans for one device with
 * different names or rooms count as duplicates.
 */
package com.tuya.smart.homearmed.ui.bean

class AbnormalDeviceBean(val deviceId: String, val iconUrl: String, val deviceName: String, val roomName: String) {
    override fun equals(other: Any?): Boolean {
        return deviceId == (other as AbnormalDeviceBean).deviceId
    }

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }
}
