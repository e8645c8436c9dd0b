/*
 * List item for a camera-binding screen. The itemType passed to the primary constructor is
 * returned from getItemType, so a multi-type adapter can pick a layout; topType and bottomType are
 * the two defined values. The secondary constructor fills the per-device fields, while the counts,
 * maps and device list stay mutable and start at zero or null.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.tysecurity.bean.CameraBindBean

class BindVideoCameraBean(private val itemType: Int) : MultiItemEntity {
    override fun getItemType(): Int = itemType

    var uuid: String = ""
    var devId: String = ""
    var deviceName: String = ""
    var deviceUrl: String = ""
    var roomName: String = ""
    var type: String = ""
    var isOpened: Boolean = false
    var ownerBind: Boolean = false
    var isCount: Boolean = false
    var conutDown: Int = 0
    var maxDeviceCountMap:LinkedHashMap<String,Int>? = null
    var openedCount: Int = 0
    var totalCount: Int = 0
    var langMap:LinkedHashMap<String,String>? = null
    var isAI: Boolean = false
    /**
     * Stays null until a caller assigns it; neither constructor sets it.
     */
    var deviceList: ArrayList<CameraBindBean>? = null

    companion object {
        const val topType = 0
        const val bottomType = 1
    }

    /**
     * When omitted, isOpened, ownerBind and isCount default to false and conutDown to 0.
     */
    constructor(
        itemType: Int,
        devId: String,
        uuid: String,
        deviceName: String,
        deviceUrl: String,
        roomName: String,
        langMap:LinkedHashMap<String,String>,
        isAI: Boolean,
        isOpened: Boolean = false,
        ownerBind: Boolean = false,
        isCount: Boolean = false,
        conutDown: Int = 0
    ) : this(itemType) {
        this.uuid = uuid
        this.devId = devId
        this.deviceName = deviceName
        this.deviceUrl = deviceUrl
        this.roomName = roomName
        this.isOpened = isOpened
        this.ownerBind = ownerBind
        this.isCount = isCount
        this.conutDown = conutDown
        this.langMap = langMap
        this.isAI = isAI
    }


}
