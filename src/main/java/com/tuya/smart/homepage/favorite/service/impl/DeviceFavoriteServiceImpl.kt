/*
 * Keeps at most one listener and forwards each favorite-change notification to it. setListener
 * replaces any earlier listener, and after clearListener notifications are dropped.
 */
package com.tuya.smart.homepage.favorite.service.impl

import com.tuya.smart.homepage.favorite.service.DeviceFavoriteService
import com.tuya.smart.homepage.favorite.service.interface_.DeviceFavoriteListener

class DeviceFavoriteServiceImpl : DeviceFavoriteService() {
    /**
     * Null until setListener runs.
     */
    private var listener: DeviceFavoriteListener? = null
    override fun notifyFavoriteChanged(devIds: List<String>) {
        if (listener != null) listener!!.onFavoriteChanged(devIds)
    }

    override fun setListener(listener: DeviceFavoriteListener) {
        this.listener = listener
    }

    override fun clearListener() {
        listener = null
    }
}
