/*
 * Holds emergency contacts as a mutable ArrayList of EmergencyContactBean.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

data class MonitorContactListBean (
    val contacts :ArrayList<EmergencyContactBean>
)
