/*
 * Holds the service plan fields as received, through plain accessors with no checks; the int
 * fields read 0 when unset.
 */
package com.tuya.smart.tysecurity.bean;

/**
 * The home's service plan: commodity level, plan code and config flag.
 */
public class ServicePlanBean {
    private int commodityLevel;
    private String code;
    private int configFlag;
    /**
     * state is a String, unlike the int state of the other state beans, and nothing here maps its
     * values.
     */
    private String state;

    public int getCommodityLevel() { return commodityLevel; }
    public void setCommodityLevel(int commodityLevel) { this.commodityLevel = commodityLevel; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public int getConfigFlag() { return configFlag; }
    public void setConfigFlag(int configFlag) { this.configFlag = configFlag; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
}
