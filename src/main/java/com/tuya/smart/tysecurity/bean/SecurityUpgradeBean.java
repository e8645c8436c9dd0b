/*
 * Reports whether an upgrade has happened as a primitive boolean that defaults to false. It also
 * carries a list of SecurityFamilyBean home entries, which is stored and returned as the same list
 * reference.
 */
package com.tuya.smart.tysecurity.bean;

import java.util.List;

public class SecurityUpgradeBean {
    private boolean hasUpgraded;
    private List<SecurityFamilyBean> homeInfos;

    public boolean isHasUpgraded() {
        return hasUpgraded;
    }

    public void setHasUpgraded(boolean hasUpgraded) {
        this.hasUpgraded = hasUpgraded;
    }

    public List<SecurityFamilyBean> getHomeInfos() {
        return homeInfos;
    }

    public void setHomeInfos(List<SecurityFamilyBean> homeInfos) {
        this.homeInfos = homeInfos;
    }
}
