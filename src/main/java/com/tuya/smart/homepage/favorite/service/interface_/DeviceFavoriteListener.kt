/*
 * Callback that receives the device ids whose favorite state changed.
 */
package com.tuya.smart.homepage.favorite.service.interface_

interface DeviceFavoriteListener {
    fun onFavoriteChanged(devIds: List<String>)
}
