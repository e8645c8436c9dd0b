/*
 * Callback that hands an AlarmContactBean to onContactAlarm.
 */
package com.tuya.smart.homearmed.alarm.protection.ext

import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean

interface ITuyaCallListener {
    fun onContactAlarm(contactBean: AlarmContactBean)
}
