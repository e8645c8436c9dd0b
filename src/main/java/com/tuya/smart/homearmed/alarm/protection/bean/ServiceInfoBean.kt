/*
 * Holds service details, and every field is nullable, so readers must handle absent values.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class ServiceInfoBean(
    val serviceType: Int?,
    val code: String?,
    val channelId: String?,
    val dealerId: String?
)
