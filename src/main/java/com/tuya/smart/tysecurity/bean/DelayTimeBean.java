/*
 * Holds the two delay settings as primitive ints, so an unset delay reads 0. This class fixes no
 * unit and no range for either delay.
 */
package com.tuya.smart.tysecurity.bean;

public class DelayTimeBean {

    /**
     * enableDelayTime : 60
     * alarmDelayTime : 20
     */

    private int enableDelayTime;
    private int alarmDelayTime;

    public int getEnableDelayTime() {
        return enableDelayTime;
    }

    public void setEnableDelayTime(int enableDelayTime) {
        this.enableDelayTime = enableDelayTime;
    }

    public int getAlarmDelayTime() {
        return alarmDelayTime;
    }

    public void setAlarmDelayTime(int alarmDelayTime) {
        this.alarmDelayTime = alarmDelayTime;
    }
}
