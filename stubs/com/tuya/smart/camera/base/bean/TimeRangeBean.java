// Stand-in for the camera SDK's recorded range in the cloud (start and end in seconds) and its list status.
package com.tuya.smart.camera.base.bean;

public class TimeRangeBean {
    public enum STATUS { SELECT, UN_SELECT }

    private final int startTime;
    private final int endTime;
    private STATUS status = STATUS.UN_SELECT;

    public TimeRangeBean(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
