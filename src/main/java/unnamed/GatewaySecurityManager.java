/*
 * Routes gateway listener registration and gateway queries through one process-wide instance.
 * getInstance stores the home id on that shared instance and also on the legacy and MQ802 listener
 * managers, so the most recent caller's home applies to all three. The mqPushAlarmEnabled flag, on
 * by default, decides which listener manager receives register and unregister calls. Gateway
 * queries go to SecurityHomeBusiness or GatewayDeviceStatus with the stored home id. Set the flag
 * with supportMQ802PushAlarm before registering, and keep it unchanged until those listeners are
 * unregistered.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaErrorListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway;

import java.util.ArrayList;

public class GatewaySecurityManager implements ITuyaSecurityGateway {
  /**
   * Read on each register and unregister call: true sends listeners to Mq802ListenerManager, false
   * to LegacyListenerManager.
   */
  private boolean mqPushAlarmEnabled = true;
  /**
   * Shared by everyone holding the singleton and overwritten by each getInstance call.
   */
  private long homeId = 0L;
  private SecurityHomeBusiness commonService = new SecurityHomeBusiness();

  private GatewaySecurityManager() {
  }

  /**
   * Holder class: the JVM loads it, and so builds the single instance, on first access from
   * getInstance.
   */
  static class GatewayHolder {
    private static GatewaySecurityManager instance = new GatewaySecurityManager();
  }

  private void setHomeId(Long homeId) {
    this.homeId = homeId;
  }

  /**
   * Returns the same object every time. A reference kept from getInstance(A) uses home B once
   * someone calls getInstance(B).
   */
  public static GatewaySecurityManager getInstance(Long homeId) {
    GatewayHolder.instance.setHomeId(homeId);
    // Both listener managers get the id whatever the flag says, so either one already has the home
    // set if the flag changes later.
    LegacyListenerManager.getInstance().setHomeId(homeId);
    Mq802ListenerManager.getInstance().setHomeId(homeId);
    return GatewayHolder.instance;
  }

  @Override
  public void supportMQ802PushAlarm(boolean on) {
    // Changes routing only for later calls; listeners already registered stay with the manager
    // they went to.
    this.mqPushAlarmEnabled = on;
  }

  @Override
  public void registerGatewayListener(ITuyaGatewayListener iTuyaGatewayListener) {
    if (mqPushAlarmEnabled) {
      Mq802ListenerManager.getInstance().registerGatewayListener(iTuyaGatewayListener);
    } else {
      LegacyListenerManager.getInstance().registerGatewayListener(iTuyaGatewayListener);
    }
  }

  @Override
  public void registerProtocolListener(ITuyaProtocolListener iTuyaProtocolListener) {
    if (mqPushAlarmEnabled) {
      Mq802ListenerManager.getInstance().registerProtocolListener(iTuyaProtocolListener);
    } else {
      LegacyListenerManager.getInstance().registerProtocolListener(iTuyaProtocolListener);
    }
  }

  @Override
  public void unRegisterGatewayListener(ITuyaGatewayListener iTuyaGatewayListener) {
    // Follows the current flag. If the flag changed after registration, this looks in the other
    // manager and the listener stays registered where it was.
    if (mqPushAlarmEnabled) {
      Mq802ListenerManager.getInstance().unregisterGatewayListener(iTuyaGatewayListener);
    } else {
      LegacyListenerManager.getInstance().unregisterGatewayListener(iTuyaGatewayListener);
    }
  }

  @Override
  public void unRegisterProtocolListener(ITuyaProtocolListener iTuyaProtocolListener) {
    if (mqPushAlarmEnabled) {
      Mq802ListenerManager.getInstance().unregisterProtocolListener(iTuyaProtocolListener);
    } else {
      LegacyListenerManager.getInstance().unregisterProtocolListener(iTuyaProtocolListener);
    }
  }

  @Override
  public void registerHandleErrorListener(ITuyaErrorListener iTuyaErrorListener) {
    // Error listeners follow the same flag routing as gateway and protocol listeners.
    if (mqPushAlarmEnabled) {
      Mq802ListenerManager.getInstance().registerErrorListener(iTuyaErrorListener);
    } else {
      LegacyListenerManager.getInstance().registerErrorListener(iTuyaErrorListener);
    }
  }

  @Override
  public void getLocationGateWayDeviceWithHomeId(ITuyaResultCallback<ArrayList<String>> iTuyaResultCallback) {
    commonService.getLocationGateways(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
  }

  @Override
  public void queryIgnoreDeviceFromGateway(String devId, ArmModeStatus armModeStatus, ITuyaResultCallback<Boolean> result) {
    // Takes no home id; the device id and arm mode are the only inputs to the query.
    commonService.queryIgnoreDeviceFromGateway( devId, armModeStatus, CallbackAdapter.wrap(result));
  }

  @Override
  public boolean hasAvailableGatewayDevice() {
     // Returns the answer directly from GatewayDeviceStatus for the stored home id, rather than
     // through a callback.
     return GatewayDeviceStatus.getInstance().hasAvailableGatewayDevice(homeId);
  }

  @Override
  public boolean isLocationsAllGatewayDeviceOffline() {
    return GatewayDeviceStatus.getInstance().isAllGatewayDeviceOffline(homeId);
  }
}
