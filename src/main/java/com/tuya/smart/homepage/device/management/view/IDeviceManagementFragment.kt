/*
 * Declares what the device-management presenter may ask of its screen. It can show the title and
 * the devices, read back the current list, and report selection changes, failures and finished
 * work.
 */
package com.tuya.smart.homepage.device.management.view

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

/**
 * View contract that DeviceManagementPresenter drives.
 */
interface IDeviceManagementFragment {
    fun setTitleText(title: String)

    fun onSelectionChanged(hasSelection: Boolean)

    fun onSortFinished()

    fun onRequestFailed(errorCode: String?, errorMsg: String?)

    fun showDevices(deviceList: List<HomeItemUIBean>?)

    fun getDevices(): List<HomeItemUIBean>

    fun showRefreshedDevices(list: MutableList<HomeItemUIBean>)

    fun onDealFinished()
}
