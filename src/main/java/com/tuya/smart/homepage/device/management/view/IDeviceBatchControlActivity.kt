/*
 * Declares the callbacks a batch device screen offers its presenter: selection reset, list
 * redraws, device delivery, failure, completion, and the current batch mode.
 */
package com.tuya.smart.homepage.device.management.view

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

interface IDeviceBatchControlActivity {
    fun clearSelection()
    fun refreshList()
    /**
     * 展示设备
     */
    fun showDevices(deviceList: List<HomeItemUIBean>?)

    fun showRefreshedDevices(list: List<HomeItemUIBean>)

    fun onRequestFailed(errorCode: String?, errorMsg: String?)

    fun onDealFinished()

    fun getBatchType(): Int

}
