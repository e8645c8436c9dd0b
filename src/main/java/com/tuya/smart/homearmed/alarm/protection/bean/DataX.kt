/*
 * Inner alarm record carrying its own id, state and type fields.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class DataX(
    val alarmId: String,
    val state: Int,
    val type: String
)
