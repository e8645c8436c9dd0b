/*
 * A single shared registry, reached through getInstance, that ties listeners to the home set by
 * setHomeId. Protocol listeners go straight to SecurityPushChannel under the current home id, so
 * setHomeId must come first. A listener must be unregistered while the same id is still set.
 * Gateway and error listeners are kept in plain lists with no duplicates.
 */
package unnamed;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaErrorListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;
import com.tuya.smart.optimus.security.base.sdk.SecurityPushChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the gateway API's listeners of one home: protocol listeners go on the home's push
 * channel, gateway and error listeners are held here.
 */
public class Mq802ListenerManager {
    private static final Mq802ListenerManager INSTANCE = new Mq802ListenerManager();

    /**
     * Stays 0 until setHomeId runs, so protocol listeners registered before that are filed under
     * home 0.
     */
    private long homeId = 0L;
    private final List<ITuyaGatewayListener> gatewayListeners = new ArrayList<>();
    private final List<ITuyaErrorListener> errorListeners = new ArrayList<>();

    public static Mq802ListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Assigning the boxed Long to the long field unboxes it, so passing null throws
     * NullPointerException.
     */
    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public void registerProtocolListener(ITuyaProtocolListener listener) {
        SecurityPushChannel.register(homeId, listener);
    }

    public void unregisterProtocolListener(ITuyaProtocolListener listener) {
        SecurityPushChannel.unregister(homeId, listener);
    }

    public void registerGatewayListener(ITuyaGatewayListener listener) {
        // contains compares with equals, so registering the same listener twice leaves one entry,
        // and a single unregister removes it.
        if (!gatewayListeners.contains(listener)) gatewayListeners.add(listener);
    }

    public void unregisterGatewayListener(ITuyaGatewayListener listener) {
        gatewayListeners.remove(listener);
    }

    public void registerErrorListener(ITuyaErrorListener listener) {
        if (!errorListeners.contains(listener)) errorListeners.add(listener);
    }
}
