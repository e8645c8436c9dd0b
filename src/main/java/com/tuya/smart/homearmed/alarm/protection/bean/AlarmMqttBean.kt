/*
 * Message envelope holding a Data payload with protocol, t and v fields.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class AlarmMqttBean(
    val data: Data,
    val protocol: Int,
    val t: Long,
    val v: String
)
