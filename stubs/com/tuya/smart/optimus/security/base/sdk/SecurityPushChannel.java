// Stand-in for the security SDK's MQTT push channel: listeners per home; a test or run pushes to listeners(homeId).
package com.tuya.smart.optimus.security.base.sdk;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SecurityPushChannel {

    private static final Map<Long, List<ITuyaProtocolListener>> LISTENERS = new HashMap<>();

    private SecurityPushChannel() {
    }

    public static void register(long homeId, ITuyaProtocolListener listener) {
        List<ITuyaProtocolListener> list = LISTENERS.get(homeId);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(homeId, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public static void unregister(long homeId, ITuyaProtocolListener listener) {
        List<ITuyaProtocolListener> list = LISTENERS.get(homeId);
        if (list != null) list.remove(listener);
    }

    /** The listeners of the home, copied, so a push may unregister while it is delivered. */
    public static List<ITuyaProtocolListener> listeners(long homeId) {
        List<ITuyaProtocolListener> list = LISTENERS.get(homeId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
