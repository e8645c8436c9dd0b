/*
 * Declares the suspend calls that load one page of a home's service messages and delete a single
 * message by id, each returning its outcome wrapped in a LoadResult.
 */
package com.tuya.smart.homearmed.alarm.message.data

import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import unnamed.LoadResult

interface ServiceMessageDateSource {
    suspend fun getServiceMessages(
        homeId: Long,
        page: Int,
        pageSize: Int
    ): LoadResult<ArrayList<ServiceMessageBean>>

    suspend fun deleteServiceMessage(
        homeId: Long,
        messageId: Long
    ): LoadResult<Boolean>
}
