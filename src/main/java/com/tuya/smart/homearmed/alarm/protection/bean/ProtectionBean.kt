package com.tuya.smart.homearmed.alarm.protection.bean

/**
 * 安防bean
 */
data class ProtectionBean(
    var details: List<Detail> = ArrayList(),
    var securityStatusMsg: String = "",
    var securityStatusValue: Int = -1
)
