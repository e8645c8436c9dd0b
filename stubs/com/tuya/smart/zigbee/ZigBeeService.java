// Stand-in for the host app's gateway service: the home's arm state and online state as the security tab last set them.
package com.tuya.smart.zigbee;

import unnamed.ArmedState;
import unnamed.MicroService;
import unnamed.OnlineState;

public class ZigBeeService extends MicroService {
    private ArmedState armedState = ArmedState.EMPTY;
    private OnlineState onlineState = OnlineState.OFFLINE;

    public ArmedState getArmedState() { return armedState; }
    public void setArmedState(ArmedState armedState) { this.armedState = armedState; }
    public OnlineState getOnlineState() { return onlineState; }
    public void setOnlineState(OnlineState onlineState) { this.onlineState = onlineState; }
}
