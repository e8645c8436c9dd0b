// Stand-in for the security SDK's bean of a work order's detail.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

public class MaintenanceDetailBean {
    private String deviceName;
    private String remark;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
