// Stand-in for the camera SDK's cloud-storage day: its label and its window in seconds.
package com.tuya.smart.camera.base.bean;

public class CloudDayBean {
    private final String uploadDay;
    private final long currentStartDayTime;
    private final long currentDayEndTime;

    public CloudDayBean(String uploadDay, long currentStartDayTime, long currentDayEndTime) {
        this.uploadDay = uploadDay;
        this.currentStartDayTime = currentStartDayTime;
        this.currentDayEndTime = currentDayEndTime;
    }

    public String getUploadDay() {
        return uploadDay;
    }

    public long getCurrentStartDayTime() {
        return currentStartDayTime;
    }

    public long getCurrentDayEndTime() {
        return currentDayEndTime;
    }
}
