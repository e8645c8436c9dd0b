package com.tuya.smart.homearmed.data.bean

import android.net.Uri
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * A camera of the favourites panel with the cover picture shown for it.
 */
class DeviceWrapperBean(var isFirst: Boolean = false, var coverUrl: Uri?, val deviceBean: DeviceBean)
