// Stand-in for the vendor home SDK's condition extra info bean: how a duration condition is counted.
package com.tuya.smart.home.sdk.bean.scene;

public class ConditionExtraInfoBean {
    private String calType;
    private long timeWindow;
    private String status;

    public String getCalType() { return calType; }
    public void setCalType(String calType) { this.calType = calType; }
    public long getTimeWindow() { return timeWindow; }
    public void setTimeWindow(long timeWindow) { this.timeWindow = timeWindow; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
