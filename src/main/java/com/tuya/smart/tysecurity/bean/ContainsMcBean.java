/*
 * Holds a home's service summary: home id, description, state, commodity level, config flag, a
 * containsMC indicator, effective and expiry times, and a list of service codes. Every numeric
 * field is a primitive, so a field that is never set reads 0 rather than null, unlike the boxed
 * Integer fields of CloudBindServiceBean. Only the strings and the service-code list can be null.
 */
package com.tuya.smart.tysecurity.bean;

import java.util.List;

public class ContainsMcBean {
    private String homeId;
    private String commodityDesc;
    private String state;
    private int commodityLevel;
    private int configFlag;
    /**
     * containsMC is an int, not a boolean, and this class gives its values no meaning, so callers
     * must agree on what each value stands for.
     */
    private int containsMC;
    private long serviceEffectiveTime;
    private long serviceExpiredTime;
    /**
     * The list is stored and returned as the same reference, so later changes the caller makes to
     * it show through getServiceCodes.
     */
    private List<String> serviceCodes;

    public int getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(int configFlag) {
        this.configFlag = configFlag;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public int getCommodityLevel() {
        return commodityLevel;
    }

    public void setCommodityLevel(int commodityLevel) {
        this.commodityLevel = commodityLevel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getServiceEffectiveTime() {
        return serviceEffectiveTime;
    }

    public void setServiceEffectiveTime(long serviceEffectiveTime) {
        this.serviceEffectiveTime = serviceEffectiveTime;
    }

    public long getServiceExpiredTime() {
        return serviceExpiredTime;
    }

    public void setServiceExpiredTime(long serviceExpiredTime) {
        this.serviceExpiredTime = serviceExpiredTime;
    }

    public List<String> getServiceCodes() {
        return serviceCodes;
    }

    public void setServiceCodes(List<String> serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public int getContainsMC() {
        return containsMC;
    }

    public void setContainsMC(int containsMC) {
        this.containsMC = containsMC;
    }
}
