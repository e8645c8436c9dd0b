/*
 * Provides the alarm platform setting service, running coroutines in a scope delegated to
 * ScopeHolder and cancelling that scope when the service is destroyed.
 */
package com.tuya.smart.homearmed.alarm.microservice.impl

import com.tuya.smart.homearmed.alarm.api.AlarmPlatformSettingService
import com.tuya.smart.homearmed.data.service.IAlarmService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import unnamed.AlarmRepository2
import unnamed.ScopeHolder

class AlarmPlatformSettingServiceImpl : AlarmPlatformSettingService(), CoroutineScope by ScopeHolder() {
    private val alarmService: IAlarmService = AlarmRepository2()

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling after the superclass teardown cancels any coroutine still launched in this
        // scope.
        cancel()
    }
}
