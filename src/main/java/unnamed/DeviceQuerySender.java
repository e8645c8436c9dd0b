/*
 * Lazily created singleton that builds an IGNORE_DEVICE_QUERY payload and sends it to one device
 * over the SDK's MQTT channel, reporting the outcome through the given IResultCallback.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.UUID;

public class DeviceQuerySender{
    /**
     * Loaded on the first getInstance call, so JVM class initialisation creates the one instance
     * exactly once.
     */
    static class InstanceHolder {
        private static DeviceQuerySender instance = new DeviceQuerySender();
    }

    public static DeviceQuerySender getInstance() {
        return InstanceHolder.instance;
    }


    public void sendIgnoreDeviceQuery(String devId, String value, IResultCallback iResultCallback) {
        HashMap<String, Object> dps = new HashMap<String, Object>();
        dps.put("type", "IGNORE_DEVICE_QUERY");
        dps.put("value", value);
        // A fresh random tid on every call, so two sends with the same value still carry distinct
        // ids.
        dps.put("tid", UUID.randomUUID().toString());
        sendMqttMessage(devId, dps, iResultCallback);
    }

    private void sendMqttMessage(String devId, HashMap<String, Object> dps, final IResultCallback iResultCallback) {
        // 701 is the MQTT protocol number used for this device message
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, dps, 701, iResultCallback);
    }
}
