package com.tuya.smart.homepage.view.bean

/** Whether a device item shows a Bluetooth badge, and which. */
enum class BleOnlineStatus {
    /**
     * INVISIBLE shows no badge and is HomeItemUIBean's default.
     */
    INVISIBLE, BLE_ONLINE, BLE_OFFLINE
}
