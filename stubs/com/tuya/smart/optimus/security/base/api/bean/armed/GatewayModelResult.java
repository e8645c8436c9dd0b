// Stand-in for the security SDK's bean of the gateways that may take a mode.
package com.tuya.smart.optimus.security.base.api.bean.armed;

import java.util.List;

public class GatewayModelResult {
    private List<String> gatewayList;

    public List<String> getGatewayList() { return gatewayList; }
    public void setGatewayList(List<String> gatewayList) { this.gatewayList = gatewayList; }
}
