/*
 * Closed set of device events delivered through the device channel. Consumers tell them apart by
 * subclass, since several carry only private fields.
 */
package unnamed

sealed class DeviceEvent {

    class DeviceIdEvent(var devId: String = "") : DeviceEvent()

    class DeviceDpsEvent(private var devId: String = "", private var dps: String = "") :
        DeviceEvent()

    class DeviceSwitchEvent(var devId: String = "", var isOnline: Boolean = false) :
        DeviceEvent()

    class DeviceListEvent(private var devIds: List<String>?, private var isUnActive: Boolean) :
        DeviceEvent()

    class DeviceValueEvent(private var devId: String?) : DeviceEvent()

}
