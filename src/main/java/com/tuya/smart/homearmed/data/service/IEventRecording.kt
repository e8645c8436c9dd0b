/*
 * Declares suspending calls for event recording: enabling recording for a device, saving and
 * reading camera statuses, listing recordings for given devices, and reading sensor states singly
 * or as a map. Each call returns its result inside a Resource wrapper.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean

/**
 * 事件录制相关接口
 */
interface IEventRecording : IService {

    /**
     * 设置是否录制
     */
    suspend fun setRecordingEnabled(id: Long, deviceId: String): Resource<Boolean>

    /**
     * Sends the whole list of camera statuses for one device in a single call.
     */
    suspend fun saveCameraStatus(id: Long, deviceId:String, cameraStatuses: ArrayList<CameraStatusBean>): Resource<String>

    /**
     * 获取事件录像
     */
    suspend fun getEventRecordings(id: Long, devs: List<String>): Resource<ArrayList<String>>

    suspend fun getSensorStatus(id: Long, deviceId: String): Resource<SensorBean>

    suspend fun getCameraStatuses(id: Long, deviceId: String): Resource<List<CameraStatusBean>>

    suspend fun getSensorStatusMap(id: Long): Resource<Map<String, SensorBean>>

}
