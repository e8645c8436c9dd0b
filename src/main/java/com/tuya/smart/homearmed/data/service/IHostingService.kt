package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingCameraBean
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingStateBean
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean

/**
 * 托管服务接口
 */
interface IHostingService: IEventRecording, IService  {

    /**
     * 设置托管地址
     */
    suspend fun setHostingLocation(id: Long, locationInfo: LocationInfoBean): Resource<Boolean>

    /**
     * 设置托管别名
     */
    suspend fun setHostingAlias(id: Long, hostingAlias: String): Resource<Boolean>

    /**
     * 获取托管状态
     */
    suspend fun getHostingState2(id: Long): Resource<HostingStateBean>

    /**
     * 设置托管状态
     */
    suspend fun setHostingEnabled(id: Long, state: Boolean): Resource<Boolean>

    /**
     * 获得托管的摄像头
     */
    suspend fun getHostingCameras(id: Long): Resource<ArrayList<HostingCameraBean>>

    /**
     * 获取当前的坐标
     */
    suspend fun getHostingLocation(id: Long): Resource<LocationInfoBean>

}
