// Stand-in for the security SDK's bean of a work order's detail.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

import java.util.List;

public class MaintenanceDetailBean {
    private String deviceName;
    private String deviceIcon;
    private String remark;
    private List<String> workOrderImgList;
    private long sendTime;
    private int workOrderState;
    private String feedback;
    private List<String> feedbackImgList;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceIcon() { return deviceIcon; }
    public void setDeviceIcon(String deviceIcon) { this.deviceIcon = deviceIcon; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public List<String> getWorkOrderImgList() { return workOrderImgList; }
    public void setWorkOrderImgList(List<String> workOrderImgList) { this.workOrderImgList = workOrderImgList; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public int getWorkOrderState() { return workOrderState; }
    public void setWorkOrderState(int workOrderState) { this.workOrderState = workOrderState; }
    public String getFeedback() { return feedback; }
    public void setFeedback(String feedback) { this.feedback = feedback; }
    public List<String> getFeedbackImgList() { return feedbackImgList; }
    public void setFeedbackImgList(List<String> feedbackImgList) { this.feedbackImgList = feedbackImgList; }
}
