package com.tuya.smart.homearmed.alarm.microservice.impl

import com.tuya.smart.homearmed.alarm.api.AlarmPlatformSettingService
import com.tuya.smart.homearmed.data.service.IAlarmService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import unnamed.AlarmRepository
import unnamed.ScopeHolder

class AlarmPlatformSettingServiceImpl : AlarmPlatformSettingService(), CoroutineScope by ScopeHolder() {
    private val alarmService: IAlarmService = AlarmRepository()

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the delegated scope on destroy stops any coroutine launched here from
        // outliving the service.
        cancel()
    }
}
