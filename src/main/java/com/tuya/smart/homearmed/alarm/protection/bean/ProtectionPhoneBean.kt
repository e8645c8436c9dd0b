/*
 * Immutable pair of an emergency contact's name and phone number.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class ProtectionPhoneBean (
    val name:String,//紧急联系人姓名
    val phone:String//紧急联系人手机号
)
