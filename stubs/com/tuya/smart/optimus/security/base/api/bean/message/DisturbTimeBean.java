// Stand-in for the security SDK's do-not-disturb period of a push switch: its id and start/end times ("HH:mm").
package com.tuya.smart.optimus.security.base.api.bean.message;

public class DisturbTimeBean {
    private Long id;
    private String startTime = "";
    private String endTime = "";

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
