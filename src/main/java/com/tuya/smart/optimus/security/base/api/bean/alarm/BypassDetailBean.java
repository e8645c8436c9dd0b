package com.tuya.smart.optimus.security.base.api.bean.alarm;

import java.util.List;

/**
 * One bypass task of the home: the devices it bypasses.
 */
public class BypassDetailBean {
    /**
     * Null until set; there is no empty-list default, so callers check before iterating.
     */
    private List<String> bypassDeviceIds;

    public List<String> getBypassDeviceIds() {
        return bypassDeviceIds;
    }

    public void setBypassDeviceIds(List<String> bypassDeviceIds) {
        this.bypassDeviceIds = bypassDeviceIds;
    }
}
