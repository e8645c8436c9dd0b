/*
 * Sends async requests for the security camera covers and favorite device lists of a home. Each
 * method builds ApiParams with an API name and version, sets the home id, and hands the listener
 * to asyncArrayList with the element class used to parse the list.
 */
package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.homepage.bean.CoverBean
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean

/**
 * 安防设备业务类
 * 用于获取设备相关信息
 */
class SecurityDeviceBusiness : Business() {

    /**
     * 获取IPC设备封面
     * @param gid 家庭ID
     * @param devId 设备ID列表
     * @param listener 结果回调
     */
    fun fetchCovers(
        gid: Long,
        devId: ArrayList<String>,
        listener: Business.ResultListener<ArrayList<CoverBean>>
    ) {
        val params = ApiParams("tuya.m.security.camera.cover.get", "1.0")
        params.gid = gid
        // The whole id list goes in the post body under devIds; an empty list is sent as is.
        params.putPostData("devIds", devId)
        asyncArrayList(params, CoverBean::class.java, listener)
    }

    /**
     * 获取收藏设备列表
     * @param gid 家庭ID
     * @param listener 结果回调
     */
    fun fetchFavoriteDevices(
        gid: Long,
        listener: Business.ResultListener<ArrayList<FavoriteDeviceBean>>
    ) {
        val params = ApiParams("tuya.m.security.device.favorite.get", "1.0")
        params.gid = gid

        // No post data is added here, so the gid alone selects the favorite list.
        asyncArrayList(params, FavoriteDeviceBean::class.java, listener)
    }

}
