/*
 * Describes one device type: identity and display strings, a capability bit mask, and a nullable
 * block of display texts. The companion holds capability bits, schemes and category codes to
 * compare these fields against.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

class DeviceTypeBean {

    companion object {
        /**
         * Each base capability is a single bit (1, 2, 4, 8, 1024, 2048, 4096, 16384), so one Int
         * can carry several at once.
         */
        val CAPABILITY_WIFI = 1
        val CAPABILITY_CABLE = 2
        val CAPABILITY_GPRS = 4
        val CAPABILITY_NBIOT = 8
        val CAPABILITY_BLE = 1024
        val CAPABILITY_MESH = 2048
        val CAPABILITY_SUB_ZIGBEE = 4096
        val CAPABILITY_SUB_WIFI = 16384

        /**
         * Each combined mask ORs two bits; for example 1 or 2048 gives 2049.
         */
        val CAPABILITY_GATEWAY_MESH = CAPABILITY_WIFI or CAPABILITY_MESH
        val CAPABILITY_GATEWAY_ZIGBEE = CAPABILITY_WIFI or CAPABILITY_SUB_ZIGBEE
        val CAPABILITY_GATEWAY_WIFI = CAPABILITY_WIFI or CAPABILITY_SUB_WIFI
        val CAPABILITY_GATEWAY_CABLE = CAPABILITY_CABLE or CAPABILITY_SUB_ZIGBEE

        val SCHEME_GPRS = "gprs"
        val SCHEME_BLE = "ble"
        val SCHEME_CAMERA = "ext"

        val CATEGORY_CAMERA = "sp"
        val CATEGORY_CAMERA_WIFI = "wf_sp"
        val CATEGORY_CAMERA_CABLE = "ca_sp"
        val CATEGORY_GATEWAY_OLD_WIFI = "wf_zig_zigbee"
        val CATEGORY_GATEWAY_CABLE = "ca_zig_wg2"
        val CATEGORY_GATEWAY_NEW_WIFI = "wf_zig_wg2"
    }


    var uuid: String? = null
    var category: String? = null
    var networkMethod: String? = null
    var scheme: String? = null
    var pid: String? = null
    var v: String? = null
    var name: String? = null
    var icon: String? = null
    var linkModes: List<Int>? = null
    /**
     * 0 means no capability bit is set.
     */
    var capability: Int = 0
    var attribute: Long = 0L
    var display: DeviceTypeConfigBean? = null
}
