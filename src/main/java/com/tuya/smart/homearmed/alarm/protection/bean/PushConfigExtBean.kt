/*
 * Expandable parent row for push configuration lists, identified by bizKey, whose children are
 * PushSwitchExtBean entries.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.AbstractExpandableItem
import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * 用于在应用内推送配置扩展 Bean 对象
 */
data class PushConfigExtBean(
    val bizKey: String,
    val isDefault: Boolean,
    val name: String
) : AbstractExpandableItem<PushSwitchExtBean>(), MultiItemEntity {

    /**
     * Type 1 tells these parent rows apart from child switch rows, which report type 2.
     */
    override fun getItemType(): Int {
        return 1
    }

    override fun getLevel(): Int {
        return 1
    }
}
