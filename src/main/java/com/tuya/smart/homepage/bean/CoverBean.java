/*
 * Holds a cover value and a timestamp for a device id, as a mutable bean with no checks.
 */
package com.tuya.smart.homepage.bean;

public class CoverBean {
    private String devId;
    private String cover;
    /**
     * A boxed Long, so it stays null when unset.
     */
    private Long ts;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }
}
