/*
 * Carries the state of a cloud service bound to a home: its code, description, state string,
 * effective and expiry times, device limits, settings and the list of bound cameras as
 * CameraBindBean entries. Every member is a plain field with a getter and setter. Nothing is
 * validated or derived, and the maps and the list are stored and returned as the same references
 * callers pass in.
 */
package com.tuya.smart.tysecurity.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CloudBindServiceBean {
    private String code;
    private String homeId;
    private String commodityDesc;
    private String state;
    /**
     * Both times are raw long values, and either one reads 0 if it is never set; this class fixes
     * no unit for them.
     */
    private long serviceEffectiveTime;
    private long serviceExpiredTime;
    /**
     * maxDeviceCount is a primitive int, so it reads 0 when unset. commodityLevel, configFlag and
     * serviceType are boxed Integers, so they stay null when unset, and a caller that unboxes them
     * must check for null first or get a NullPointerException.
     */
    private int maxDeviceCount;
    private Integer commodityLevel;
    /**
     * A LinkedHashMap keeps its keys in insertion order, so iterating maxDeviceCountMap gives the
     * per-key limits in the order they were put, not in hash order.
     */
    private LinkedHashMap<String, Integer> maxDeviceCountMap;
    private ArrayList<CameraBindBean> deviceList;
    private Integer configFlag;
    private Integer serviceType;
    /**
     * langMap is also a LinkedHashMap from string to string, so its entries come back in insertion
     * order.
     */
    private LinkedHashMap<String, String> langMap;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getMaxDeviceCount() {
        return maxDeviceCount;
    }

    public void setMaxDeviceCount(int maxDeviceCount) {
        this.maxDeviceCount = maxDeviceCount;
    }

    public Integer getCommodityLevel() {
        return commodityLevel;
    }

    public void setCommodityLevel(Integer commodityLevel) {
        this.commodityLevel = commodityLevel;
    }

    public LinkedHashMap<String, Integer> getMaxDeviceCountMap() {
        return maxDeviceCountMap;
    }

    public void setMaxDeviceCountMap(LinkedHashMap<String, Integer> maxDeviceCountMap) {
        this.maxDeviceCountMap = maxDeviceCountMap;
    }

    public ArrayList<CameraBindBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<CameraBindBean> deviceList) {
        this.deviceList = deviceList;
    }

    public Integer getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(Integer configFlag) {
        this.configFlag = configFlag;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public LinkedHashMap<String, String> getLangMap() {
        return langMap;
    }

    public void setLangMap(LinkedHashMap<String, String> langMap) {
        this.langMap = langMap;
    }
}
