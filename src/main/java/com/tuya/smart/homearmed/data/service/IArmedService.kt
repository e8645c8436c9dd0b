/*
 * Declares the arming calls of a home. Every method suspends, takes the home's gid and answers
 * with a Resource. The mode-scoped calls also take the mode string, so one gid and mode pair reads
 * that mode's devices, gateway model and ignored devices.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.tysecurity.bean.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType
import com.tuya.smart.optimus.security.base.api.bean.armed.GatewayModelResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean

/**
 * The arming calls of a home: its mode, delays, alarm state, mode devices, bypass and faults, SOS,
 * the gateways that may take a mode and the devices they would ignore.
 */
interface IArmedService : IService {
    suspend fun getHomeMode(gid: Long): Resource<HomeModeGetBean>

    suspend fun setHomeMode(gid: Long, mode: String): Resource<String>

    suspend fun getDelayDates(gid: Long): Resource<ArrayList<DelayDateBean>>

    suspend fun getHomeInfo(gid: Long): Resource<HomeInfoBean>

    suspend fun getModeSettingDevices(gid: Long, mode: String): Resource<ArrayList<ModeSettingDeviceBean>>

    suspend fun getBypassDetails(gid: Long): Resource<ArrayList<BypassDetailBean>>

    suspend fun getDpAbnormals(gid: Long): Resource<ArrayList<DpAbnormalBean>>

    /**
     * The SosAlarmType chooses which kind of SOS alarm is started.
     */
    suspend fun startSosAlarm(gid: Long, type: SosAlarmType): Resource<Boolean>

    suspend fun getGatewayModel(gid: Long, mode: String): Resource<GatewayModelResult>

    /**
     * The ignored devices for a mode come from two calls, one for security devices and one for
     * virtual devices, each answering with a list of strings.
     */
    suspend fun getIgnoredSecurityDevices(gid: Long, mode: String): Resource<ArrayList<String>>

    suspend fun getIgnoredVirtualDevices(gid: Long, mode: String): Resource<ArrayList<String>>
}
