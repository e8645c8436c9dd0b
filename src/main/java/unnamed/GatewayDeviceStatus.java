package unnamed;

import com.tuya.smart.zigbee.ZigBeeService;

/**
 * The gateway state of the current home, as the host's gateway service holds it: EMPTY arm state
 * means no gateway.
 */
public class GatewayDeviceStatus {
    private static final GatewayDeviceStatus INSTANCE = new GatewayDeviceStatus();

    public static GatewayDeviceStatus getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, so a service registered after this singleton was built is still
     * found.
     */
    private ZigBeeService service() {
        return (ZigBeeService) MicroServiceManager.getInstance().findService(ZigBeeService.class.getName());
    }

    public boolean hasAvailableGatewayDevice(long homeId) {
        return service().getArmedState() != ArmedState.EMPTY;
    }

    public boolean isAllGatewayDeviceOffline(long homeId) {
        return service().getOnlineState() == OnlineState.OFFLINE;
    }
}
