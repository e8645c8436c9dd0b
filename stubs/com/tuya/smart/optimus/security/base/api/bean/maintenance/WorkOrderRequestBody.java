// Stand-in for the security SDK's bean of the body of a new work order.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

import java.util.List;

public class WorkOrderRequestBody {
    private String deviceId;
    private String remark;
    private List<String> workOrderImgList;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public List<String> getWorkOrderImgList() { return workOrderImgList; }
    public void setWorkOrderImgList(List<String> workOrderImgList) { this.workOrderImgList = workOrderImgList; }
}
