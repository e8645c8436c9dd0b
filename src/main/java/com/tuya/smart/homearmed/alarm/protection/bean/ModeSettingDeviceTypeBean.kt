/*
 * Holds one row of a mode-setting list, and its layout kind comes from one of four itemType
 * constants. Top rows point to their children through begin and end indices. Child rows point back
 * to their parent by id and index. All indices stay -1 until they are set.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * itemType is fixed when the object is built.
 */
class ModeSettingDeviceTypeBean(private val itemType: Int) : MultiItemEntity {
    override fun getItemType(): Int = itemType



    companion object {
        /**
         * These are the item kinds 0 to 3, passed in as itemType.
         */
        const val topType = 0
        const val middleType = 1
        const val bottomType = 2
        const val topTypeTip = 3
    }

    //设备ID
    var deviceId = ""

    //设备名
    var deviceName = ""

    //图片url
    var deviceUrl = ""

    //product名称
    var productName = ""

    //是否选中
    var isCheck = false

    //是否是最后一个底部标题
    var isBottomTitle = false

    //父布局（TopType）的ID
    var parentId = ""

    //父布局(TopType)的位置
    var parentIndex = -1

    //对应子设备的开始位置
    var childBeginIndex = -1

    //对应子设备结束位置
    var childEndIndex = -1

    //是子设备类型的话，是否有子设备
    var hasSubDevice = false

    //是母设备类型的话，是否有选中的子设备
    var isAllSubDeviceUnSelected = false

    //是否固定选择
    var isFixed = false


}
