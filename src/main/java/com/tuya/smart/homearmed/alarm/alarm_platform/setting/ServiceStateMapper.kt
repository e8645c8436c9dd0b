/*
 * Turns a monitor-service state response into a Boolean resource, keeping its status, code and
 * message.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.setting

import androidx.arch.core.util.Function
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean

/**
 * 状态为 2 时显示为开启状态
 */
object ServiceStateMapper : Function<Resource<out MonitorServiceStateBean>, Resource<Boolean>> {
  override fun apply(input: Resource<out MonitorServiceStateBean>): Resource<Boolean> {
    return mapState(input)
  }

  private fun mapState(input: Resource<out MonitorServiceStateBean>): Resource<Boolean> {
    // No data gives false, and so does any state other than 2; for example, state 1 maps to false.
    val isEnabled = input.data?.let { it.state == 2 } ?: false
    return Resource(input.status, isEnabled, input.code, input.message)
  }
}
