/*
 * Declares a suspending lookup of abnormal devices for an id, delivered through a coroutine
 * channel.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homepage.repository.api.bean.AbnormalDeviceBean
import kotlinx.coroutines.channels.Channel

interface IBannerService : IService {
    suspend fun getAbnormalDevices(id: Long): Channel<ArrayList<AbnormalDeviceBean>>
}
