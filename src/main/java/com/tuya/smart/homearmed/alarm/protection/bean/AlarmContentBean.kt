package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * A device of an alarm, with its name and room.
 */
class AlarmContentBean : MultiItemEntity {
    var deviceId: String? = null
    var deviceName: String? = null
    var roomName: String? = null
    var roomId: String? = null

    /**
     * Type 1 marks a device row. AlarmTitleBean uses type 0 for its header row.
     */
    override fun getItemType() = 1
}
