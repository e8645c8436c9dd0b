/*
 * Child row under a PushConfigExtBean that reports item type 2; only value is mutable, so a toggle
 * updates it in place.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * 用于在应用内推送配置扩展 Bean 对象
 */
data class PushSwitchExtBean(
    val name: String,
    val sortOrder: Int,
    val type: Int,
    var value: Int
) : MultiItemEntity {
    override fun getItemType() = 2
}
