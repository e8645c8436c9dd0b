/*
 * Bundles a fence's detail with its arm reminders and members.
 */
package com.tuya.smart.geofence.bean

import com.tuya.smart.geofencesdk.bean.ArmReminderBean
import com.tuya.smart.tysecurity.bean.FenceDetailBean
import com.tuya.smart.geofencesdk.bean.FenceMemberBean

/**
 * All fields default to empty values, so FenceBean() takes no arguments.
 */
data class FenceBean(
    var fenceDetailBean: FenceDetailBean = FenceDetailBean(),
    var armReminderBeans: ArrayList<ArmReminderBean> = ArrayList(),
    var fenceMemberBeans: ArrayList<FenceMemberBean> = ArrayList()
)
