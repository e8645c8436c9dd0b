package com.tuya.smart.optimus.security.base.api.bean.message;

import java.util.List;

/**
 * The filter of a message-list request: time range, devices and favorite flag; unset ones are not sent.
 */
public class Condition {
    /**
     * Every field is boxed, so an unset filter stays null and is not sent. For example, only
     * deviceIds set means no time or favorite filter.
     */
    private Long startTime;
    private Long endTime;
    private List<String> deviceIds;
    /**
     * Boxed, so a null favorite leaves the filter out, while 0 still filters.
     */
    private Integer favorite;

    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
    public List<String> getDeviceIds() { return deviceIds; }
    public void setDeviceIds(List<String> deviceIds) { this.deviceIds = deviceIds; }
    public Integer getFavorite() { return favorite; }
    public void setFavorite(Integer favorite) { this.favorite = favorite; }
}
