package com.tuya.smart.homepage.model.manager

import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import unnamed.MicroServiceManager

/**
 * Holds the home page items built from the current home's devices.
 */
class FamilyHomeDataManager private constructor() {
    private var homeId = 0L
    var uiBeanList: List<HomeItemUIBean> = ArrayList()
        private set

    /** A null home means the family service's current home. */
    fun updateHome(home: HomeBean?) {
        // A null home falls back to the family service's current home id; the cast throws if no
        // such service is found.
        homeId = home?.homeId ?: (MicroServiceManager.getInstance()
            .findService(AbsFamilyService::class.java.name) as AbsFamilyService).currentHomeId
    }

    /** Rebuilds the items from the home's devices, then runs the callback. */
    fun updateDevices(callback: Runnable) {
        // Builds a new list and swaps it in whole, so a reader holding the old list never sees it
        // half filled.
        uiBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).map { dev ->
            HomeItemUIBean().apply {
                id = dev.devId
                title = dev.name
                iconUrl = dev.iconUrl
                category = dev.category
                // The display order is widened to the long sort key.
                clientSortId = dev.homeDisplayOrder.toLong()
                // isOnline may be null here; only an explicit false marks the item offline, so an
                // unknown state counts as online.
                isOnline = dev.isOnline != false
                isShared = dev.isShare
                // A device with no room leaves roomBelong null.
                roomBelong = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(dev.devId)?.name
                deviceBean = dev
            }
        }
        callback.run()
    }

    companion object {
        /**
         * One shared instance, made when the class loads.
         */
        private val instance = FamilyHomeDataManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
