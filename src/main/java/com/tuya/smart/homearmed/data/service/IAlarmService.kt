/*
 * Declares the alarm platform's suspending calls. Each is keyed by a home id and answers with a
 * Resource holding either the data or the cloud's error code and message.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.ConfigItem
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.AgreementBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean

/**
 * The alarm platform's calls: monitoring-center type, settings, state, agreement and security code.
 */
interface IAlarmService : IService {
    suspend fun getMonitorCenterType(homeId: Long): Resource<McTypeBean>

    /**
     * The config and value calls take the same home, pkg and service arguments: one answers with
     * the list of ConfigItem, the other with a McSettingValueBean.
     */
    suspend fun getMcSettingConfig(homeId: Long, pkg: String?, service: Int): Resource<List<ConfigItem>>

    suspend fun getMcSettingValue(homeId: Long, pkg: String?, service: Int): Resource<McSettingValueBean>

    suspend fun getHomeMonitorState(homeId: Long): Resource<MonitorServiceStateBean>

    suspend fun updateMcProServiceStatus(homeId: Long, isPro: Boolean, pkg: String?): Resource<Boolean>

    /**
     * Both agreement calls take the same type: one reads that agreement's AgreementBean, the other
     * accepts it and answers with a Boolean.
     */
    suspend fun getAgreementStatus(homeId: Long, type: Int): Resource<AgreementBean>

    suspend fun acceptAgreement(homeId: Long, type: Int): Resource<Boolean>

    suspend fun setMcPassword(homeId: Long, type: Int, pwd: String?): Resource<Boolean>
}
