/*
 * Reports whether a protocol is exactly "sp" or "wf_sp"; null or any other text gives false.
 */
package unnamed

object SpDeviceFilter {
    fun isSpDevice(protocol: String?): Boolean {
        return "sp" == protocol || "wf_sp" == protocol
    }
}
