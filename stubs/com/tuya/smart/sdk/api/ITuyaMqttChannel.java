// Stand-in for the home SDK's MQTT channel: sends a message to a device; a test reads what was sent.
package com.tuya.smart.sdk.api;

import java.util.Map;

public class ITuyaMqttChannel {
    public String lastDevId;
    public Map<String, Object> lastDps;
    public int lastProtocol;

    /**
     * This stub only records the message and reports success at once; the home SDK publishes it
     * over MQTT.
     */
    public void sendDeviceMqttMessage(String devId, Map<String, Object> dps, int protocol, IResultCallback callback) {
        lastDevId = devId;
        lastDps = dps;
        lastProtocol = protocol;
        if (callback != null) callback.onSuccess();
    }
}
