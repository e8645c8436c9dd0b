package com.tuya.smart.homearmed.alarm.api

import unnamed.MicroService

/**
 * The alarm platform's settings service offered to the host.
 */
abstract class AlarmPlatformSettingService : MicroService()
