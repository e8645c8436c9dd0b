// Stand-in for the security SDK's bean of a work order of the home's maintenance list.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

public class MaintenanceBean {
    private String workOrderId;
    private String deviceId;
    private String deviceName;
    private String deviceIcon;
    private String remark;
    private long sendTime;
    private int workOrderState;

    public String getWorkOrderId() { return workOrderId; }
    public void setWorkOrderId(String workOrderId) { this.workOrderId = workOrderId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceIcon() { return deviceIcon; }
    public void setDeviceIcon(String deviceIcon) { this.deviceIcon = deviceIcon; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public int getWorkOrderState() { return workOrderState; }
    public void setWorkOrderState(int workOrderState) { this.workOrderState = workOrderState; }
}
