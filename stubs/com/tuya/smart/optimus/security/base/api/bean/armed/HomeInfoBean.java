// Stand-in for the security SDK's bean of the home's alarm state: alarm-voice state, online state, alarm and countdown.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class HomeInfoBean {
    private int onlineState;
    private int alarmState;
    private long alarmCountdown;

    public int getOnlineState() { return onlineState; }
    public void setOnlineState(int onlineState) { this.onlineState = onlineState; }
    public int getAlarmState() { return alarmState; }
    public void setAlarmState(int alarmState) { this.alarmState = alarmState; }
    public long getAlarmCountdown() { return alarmCountdown; }
    public void setAlarmCountdown(long alarmCountdown) { this.alarmCountdown = alarmCountdown; }
}
