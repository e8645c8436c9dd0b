package com.tuya.smart.homearmed.alarm.protection.bean

data class ErrorDeviceBean(
    val devId: String,
    val message: String) {

    // Two entries are the same device error when their device ids match
    override fun equals(other: Any?): Boolean {
        // Equality and hash use devId only, so entries differing just in message count as
        // duplicates in sets or maps.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ErrorDeviceBean
        return devId == other.devId
    }

    override fun hashCode(): Int {
        return devId.hashCode()
    }
}
