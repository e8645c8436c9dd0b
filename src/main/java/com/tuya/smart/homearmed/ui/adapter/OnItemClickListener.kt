/*
 * Callback that hands the DeviceBean of a clicked item to its listener.
 */
package com.tuya.smart.homearmed.ui.adapter

import com.tuya.smart.sdk.bean.DeviceBean

interface OnItemClickListener {
    fun onItemClick(bean: DeviceBean)
}
