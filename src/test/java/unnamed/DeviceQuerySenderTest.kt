/*
 * Checks that an ignore-device query goes out on the MQTT channel to the named device with
 * protocol 701 and a type and value payload. Its tid must differ from one send to the next.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class DeviceQuerySenderTest {

    @Test
    fun ignoreDeviceQueryGoesToTheDeviceWithAFreshTid() {
        val channel = TuyaHomeSdk.getMqttChannelInstance()
        val noop = object : IResultCallback {
            override fun onError(code: String?, error: String?) {}
            override fun onSuccess() {}
        }
        DeviceQuerySender.getInstance().sendIgnoreDeviceQuery("gw1", "virtual", noop)
        val firstTid = channel.lastDps["tid"]
        assertEquals("gw1" to 701, channel.lastDevId to channel.lastProtocol)
        // The tid key is removed before comparing, since its value changes with each send.
        assertEquals(mapOf("type" to "IGNORE_DEVICE_QUERY", "value" to "virtual"), channel.lastDps - "tid")
        DeviceQuerySender.getInstance().sendIgnoreDeviceQuery("gw1", "virtual", noop)
        assertNotEquals(firstTid, channel.lastDps["tid"])
    }
}
