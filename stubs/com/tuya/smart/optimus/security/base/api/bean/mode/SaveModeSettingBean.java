// Stand-in for the security SDK's bean of the devices of one gateway saved for a mode.
package com.tuya.smart.optimus.security.base.api.bean.mode;

import java.util.List;

public class SaveModeSettingBean {
    private String gatewayId;
    private List<String> deviceIds;

    public String getGatewayId() { return gatewayId; }
    public void setGatewayId(String gatewayId) { this.gatewayId = gatewayId; }
    public List<String> getDeviceIds() { return deviceIds; }
    public void setDeviceIds(List<String> deviceIds) { this.deviceIds = deviceIds; }
}
