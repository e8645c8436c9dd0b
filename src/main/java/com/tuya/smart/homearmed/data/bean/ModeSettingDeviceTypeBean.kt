/*
 * Holds one row of a multi-type list. Its layout kind is fixed at construction by itemType and
 * returned through MultiItemEntity, and the row carries mutable device, selection and sub-device
 * fields that start as false, empty or 0.
 */
package com.tuya.smart.homearmed.data.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity

class ModeSettingDeviceTypeBean(private val itemType: Int) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    var isCheck = false
    var isEndItem = false
    var isBottomTitle = false

    var isVirtualDevice = false
    var isFixed = false // 是否固定
    var isFirst = false
    var deviceId = ""
    var deviceName = ""
    var deviceUrl = ""
    var productName = ""
    var parentId = ""

    // 类别标题头
    var typeTitle = ""

    //是否包含子设备
    var hasSubDevice = false

    // 子设备是否全未选中
    var isAllSubDeviceUnSelected = false

    //子设备个数
    var childNum = 0

    companion object {
        const val topType = 0
        const val middleType = 1

        const val topTypeTip = 3
    }
}
