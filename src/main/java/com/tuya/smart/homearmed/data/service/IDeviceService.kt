package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean
import kotlinx.coroutines.channels.Channel

/**
 * 设备相关的数据服务接口
 */
interface IDeviceService: IService {

    /**
     * 获取收藏的设备
     */
    suspend fun getFavoriteDevices(id: Long): Resource<ArrayList<FavoriteDeviceBean>>

    /**
     * 获取设备IDs
     */
    suspend fun getDeviceIds(): Channel<List<String>>

}
