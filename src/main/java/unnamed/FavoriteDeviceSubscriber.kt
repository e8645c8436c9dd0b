/*
 * Gives access to favorite devices in two ways: a one-shot suspend fetch of the home's favorite
 * list through the security device business, and a channel of device ids fed by the favorite
 * service's change callbacks. getDeviceIds registers this object as listener and creates a new
 * channel. Each onFavoriteChanged launches a main-scope coroutine that sends the ids into that
 * channel. release clears the listener, closes the channel and destroys the business object, so it
 * should be the last call.
 */
package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IDeviceService
import com.tuya.smart.homepage.favorite.service.DeviceFavoriteService
import com.tuya.smart.homepage.favorite.service.interface_.DeviceFavoriteListener
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Observe favorite device list change service
 */
class FavoriteDeviceSubscriber : IDeviceService,
    DeviceFavoriteListener,
    CoroutineScope {

    private val scope = MainScope()
    private var favoriteChannel: Channel<List<String>>? = null

    private val armedBusiness by lazy {
        SecurityDeviceBusiness()
    }

    private val deviceFavoriteService by lazy {
        // Nullable cast: if no favorite service is found, setting and clearing the listener are
        // skipped through safe calls rather than failing.
        MicroServiceManager.getInstance().findService(DeviceFavoriteService::class.java.name) as DeviceFavoriteService?
    }

    override suspend fun getFavoriteDevices(homeId: Long): Resource<ArrayList<FavoriteDeviceBean>> =
        suspendCoroutine { continuation ->
            getBusiness().fetchFavoriteDevices(homeId, object : Business.ResultListener<ArrayList<FavoriteDeviceBean>> {
                override fun onSuccess(bResponse: BusinessResponse, result: ArrayList<FavoriteDeviceBean>?, businessId: String?) {
                    continuation.resume(Resource.success(result))
                }

                override fun onFailure(bResponse: BusinessResponse?, result: ArrayList<FavoriteDeviceBean>?, businessId: String?) {
                    // bResponse may be null, in which case the error Resource gets a null code and
                    // a null message.
                    continuation.resume(Resource.error(bResponse?.errorCode, bResponse?.errorMsg))
                }
            })
        }

    override suspend fun getDeviceIds(): Channel<List<String>> {
        getFavoriteService()?.setListener(this)
        favoriteChannel = Channel()
        // Each call replaces the previous channel, so only the newest receiver gets later id
        // lists.
        return favoriteChannel!!
    }

    override fun release() {
        getFavoriteService()?.clearListener()
        // Closing rather than cancelling lets a receiver finish its iteration normally.
        favoriteChannel?.close()
        getBusiness().onDestroy()
    }

    override fun onFavoriteChanged(devIds: List<String>) {
        launch {
            favoriteChannel?.send(devIds)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private fun getBusiness(): SecurityDeviceBusiness {
        return armedBusiness
    }

    private fun getFavoriteService(): DeviceFavoriteService? {
        return deviceFavoriteService
    }
}
