/*
 * Mutable holder of a title, an integer status and a config string.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class NotifySettingItemBean(
    var title:String,
    var status:Int,
    var config:String
)
