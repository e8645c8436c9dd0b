/*
 * Expandable list entry that holds UpgradeFamilySubBean children under a description; its view
 * type comes from the constructor, and its level is always 1.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.AbstractExpandableItem
import com.tuya.security.base.adapter.entity.MultiItemEntity

class UpgradeFamilyBean(private val itemType: Int,val desc:String):
    AbstractExpandableItem<UpgradeFamilySubBean>(), MultiItemEntity {
    override fun getItemType(): Int = itemType
    override fun getLevel(): Int  =1

    companion object{
        /**
         * View type values meant to be passed as itemType.
         */
        const val topType = 0
        const val bottomType = 1
    }
}
