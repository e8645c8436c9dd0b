/*
 * Holds one camera binding record as plain mutable state: an owner type, a service code, a bind
 * flag and a uuid, each read and written only through its own getter and setter, with no checks.
 */
package com.tuya.smart.tysecurity.bean;

public class CameraNewBindBean {

    private int ownerType;
    private String serviceCode;
    private boolean isBind;
    private String uuid;

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * Under JavaBeans naming rules, the accessor pair isIsBind/setIsBind exposes a boolean
     * property named isBind.
     */
    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
