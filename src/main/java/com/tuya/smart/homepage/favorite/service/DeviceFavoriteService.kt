/*
 * Declares a microservice contract that passes the device ids whose favorite state changed to one
 * registered listener.
 */
package com.tuya.smart.homepage.favorite.service

import com.tuya.smart.homepage.favorite.service.interface_.DeviceFavoriteListener
import unnamed.MicroService

abstract class DeviceFavoriteService : MicroService() {
    abstract fun notifyFavoriteChanged(devIds: List<String>)

    abstract fun setListener(listener: DeviceFavoriteListener)

    abstract fun clearListener()
}
