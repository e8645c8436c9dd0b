// Stand-in for the security SDK's bean of one mode's delays: arming delay and alarm delay, in seconds.
package com.tuya.smart.optimus.security.base.api.bean.mode;

public class DelayDateBean {
    private String mode;
    private int enableDelayTime;
    private int alarmDelayTime;

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public int getEnableDelayTime() { return enableDelayTime; }
    public void setEnableDelayTime(int enableDelayTime) { this.enableDelayTime = enableDelayTime; }
    public int getAlarmDelayTime() { return alarmDelayTime; }
    public void setAlarmDelayTime(int alarmDelayTime) { this.alarmDelayTime = alarmDelayTime; }
}
