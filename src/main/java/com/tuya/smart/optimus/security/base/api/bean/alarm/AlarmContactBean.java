/*
 * Holds an emergency contact shown while an alarm is open: name, phone number and area code, each
 * set separately.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * An emergency contact shown while an alarm is open.
 */
public class AlarmContactBean {
    private String name;
    private String phone;
    /**
     * Kept apart from phone, so callers combine the two themselves.
     */
    private String areaCode;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
}
