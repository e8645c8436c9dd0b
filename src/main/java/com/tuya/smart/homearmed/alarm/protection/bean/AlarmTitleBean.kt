package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.AbstractExpandableItem
import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * One alarm of a list: its type name and time, with a child per device it names.
 */
class AlarmTitleBean : AbstractExpandableItem<AlarmContentBean>(), MultiItemEntity {
    var title: String? = null
    var createDate: String? = null

    /**
     * Level 0 puts this row at the top, with its AlarmContentBean children expanding beneath it.
     */
    override fun getLevel() = 0

    override fun getItemType() = 0
}
