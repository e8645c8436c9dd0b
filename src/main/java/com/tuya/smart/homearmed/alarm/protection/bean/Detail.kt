/*
 * Mutable status entry pairing a message and name with a numeric value.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class Detail(
    var statusMsg: String,
    var statusName: String,
    var statusValue: Int
)
