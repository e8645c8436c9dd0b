/*
 * Holds one upgrade flag as a boxed Boolean, so null can mean the flag was never set.
 */
package com.tuya.smart.tysecurity.bean;

public class HomeUpdateStatusBean {
    private Boolean hasUpgraded;

    public Boolean getHasUpgraded() {
        return hasUpgraded;
    }

    public void setHasUpgraded(Boolean hasUpgraded) {
        this.hasUpgraded = hasUpgraded;
    }
}
