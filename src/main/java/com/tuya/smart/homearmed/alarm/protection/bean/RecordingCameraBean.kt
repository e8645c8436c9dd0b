/*
 * List row for a camera in recording configuration; its row type is fixed at construction, and its
 * device fields are filled in afterwards.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * @desc   : 安全防护-录制配置-对应摄像头录制查看或编辑列表的，对应摄像头
 */
class RecordingCameraBean(private val itemType: Int) : MultiItemEntity {
    /**
     * Row type codes to pass to the constructor: top 0, middle 1, bottom 2.
     */
    companion object {
        const val topType = 0
        const val middleType = 1
        const val bottomType = 2
    }

    var isSupprotCloud: Boolean = false
    //设备id
    var deviceId = ""
    //设备名称
    var deviceName = ""
    //设备图片
    var deviceUrl = ""
    //房间id
    var roomId: Long = -1
    /**
     * roomId and displayOrder start at -1 until they are set.
     */
    var cameraType = 1
    //房间顺序
    var displayOrder: Int = -1
    //警情查看选择
    var isSelect: Boolean = false

    /**
     * Returns the constructor value as given, so each instance always reports the same row type.
     */
    override fun getItemType(): Int {
        return itemType
    }
}
