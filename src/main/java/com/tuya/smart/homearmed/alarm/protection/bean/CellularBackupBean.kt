/*
 * Immutable record of a backup contact's name, phone and integer status.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class CellularBackupBean(
    val name: String,
    val phone: String,
    val status: Int
)
