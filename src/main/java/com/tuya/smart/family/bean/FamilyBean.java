package com.tuya.smart.family.bean;

/**
 * A home as the family screens show it: its id and name.
 */
public class FamilyBean implements java.io.Serializable {
    /**
     * homeId is 0 until set. The bean travels in intent extras, so new fields must be Serializable
     * too.
     */
    private long homeId;
    private String familyName;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
}
