/*
 * Wraps one int type code with plain accessors; it reads 0 until set.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * The home's monitoring-center type.
 */
public class McTypeBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
