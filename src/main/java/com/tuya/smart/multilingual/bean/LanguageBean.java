/*
 * Holds one language the app can show: a display name, a language code and a region. It can be
 * filled either by the no-argument constructor plus setters or by the three-argument constructor.
 */
package com.tuya.smart.multilingual.bean;

/**
 * A language the app can show: its display name (type), language code and region.
 */
public class LanguageBean {
    private String languageType;
    private String languageCode;
    private String languageRegion;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public LanguageBean() {
    }

    public LanguageBean(String languageType, String languageCode, String languageRegion) {
        this.languageType = languageType;
        this.languageCode = languageCode;
        this.languageRegion = languageRegion;
    }

    public String getLanguageType() { return languageType; }
    public void setLanguageType(String languageType) { this.languageType = languageType; }
    public String getLanguageCode() { return languageCode; }
    public void setLanguageCode(String languageCode) { this.languageCode = languageCode; }
    public String getLanguageRegion() { return languageRegion; }
    public void setLanguageRegion(String languageRegion) { this.languageRegion = languageRegion; }
}
