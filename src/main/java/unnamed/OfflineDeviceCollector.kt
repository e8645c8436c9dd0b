/*
 * Builds the abnormal-device list for a home from the SDK's device list, keeping offline devices
 * and tagging each with the caller's offline label.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.ui.bean.AbnormalDeviceBean

object OfflineDeviceCollector {
    fun buildOfflineDeviceList(homeId: Long, offlineName: String): ArrayList<AbnormalDeviceBean> {
        val devices = ArrayList<AbnormalDeviceBean>()
        // Online devices are skipped, and a home with no offline devices yields an empty list.
        TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).forEach { device ->
            if (!device.isOnline) {
                devices.add(
                    AbnormalDeviceBean(
                        device.devId,
                        device.iconUrl,
                        device.name,
                        offlineName
                    )
                )
            }
        }
        return devices
    }
}
