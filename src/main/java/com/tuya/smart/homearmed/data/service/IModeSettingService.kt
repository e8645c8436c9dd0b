/*
 * Reads a mode's device list and saves settings for it. Both calls suspend, take homeId and mode,
 * and answer with a Resource.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

/**
 * The devices that each arm mode guards.
 */
interface IModeSettingService : IService {

    suspend fun fetchModeDevices(homeId: Long, mode: String): Resource<ArrayList<ModeSettingDeviceBean>>

    suspend fun saveModeSettings(homeId: Long, mode: String, data: ArrayList<SaveModeSettingBean>): Resource<Boolean>
}
