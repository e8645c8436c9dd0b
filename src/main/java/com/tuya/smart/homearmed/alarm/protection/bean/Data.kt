/*
 * Alarm payload with id, state and type, wrapping a nested DataX.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class Data(
    val alarmId: String,
    val data: DataX,
    val state: Int,
    val type: String
)
