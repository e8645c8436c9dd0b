/*
 * List row for an event or linkage in recording configuration, with a fixed row type; device,
 * product and rule fields are set after construction.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * @desc   : 安全防护-录制配置-录制对应事件或联动编辑列表
 */
class RecordingEventBean(private val itemType: Int) : MultiItemEntity {
    companion object {
        const val topType = 0
        /**
         * topTypeTip uses code 3, so it never collides with the top, middle and bottom codes 0 to
         * 2.
         */
        const val topTypeTip = 3
        const val middleType = 1
        const val bottomType = 2
    }

    //设备id
    var deviceId = ""
    //设备名称
    var deviceName = ""
    //设备图片
    var deviceUrl = ""
    //房间id
    var roomId: Long = -1
    //productId
    var productId = ""
    //ruleId
    var ruleId = ""
    //房间顺序
    var disPlayOrder: Int = -1
    //是否已关联：true 已关联      false 未关联
    var isLinked: Boolean = false

    /**
     * Returns the constructor type, so one instance always draws as the same kind of row.
     */
    override fun getItemType(): Int {
        return itemType
    }
}
