/*
 * Holds one camera's selection state for association with its device. The checked flag is copied
 * from remoteCheckedState once, at construction.
 */
package com.tuya.smart.homearmed.alarm.hosting.associate.bean

import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean
import com.tuya.smart.sdk.bean.DeviceBean

class AssociateCameraSelectionStatusBean(
        var camera: CameraStatusBean,
        val device: DeviceBean,
        var remoteCheckedState: Int = 0
) {

    companion object {
        const val CAMERA_TYPE_IMG = 1
        const val CAMERA_TYPE_VIDEO = 2
    }

    /**
     * Only a remote value of 1 starts checked. Setting remoteCheckedState later does not update
     * this flag.
     */
    var isChecked: Boolean = remoteCheckedState == 1

    var canModifyAlarmType: Boolean = false

}
