// Stand-in for the security SDK's gateway API (push listeners, the home's gateways), implemented by the project's GatewaySecurityManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus;

import java.util.ArrayList;

public interface ITuyaSecurityGateway {
    void supportMQ802PushAlarm(boolean on);

    void registerGatewayListener(ITuyaGatewayListener listener);

    void registerProtocolListener(ITuyaProtocolListener listener);

    void unRegisterGatewayListener(ITuyaGatewayListener listener);

    void unRegisterProtocolListener(ITuyaProtocolListener listener);

    void registerHandleErrorListener(ITuyaErrorListener listener);

    void getLocationGateWayDeviceWithHomeId(ITuyaResultCallback<ArrayList<String>> callback);

    void queryIgnoreDeviceFromGateway(String devId, ArmModeStatus armModeStatus, ITuyaResultCallback<Boolean> callback);

    boolean hasAvailableGatewayDevice();

    boolean isLocationsAllGatewayDeviceOffline();
}
