/*
 * Carries a hosted site's location as plain fields; getters and setters store and return values
 * unchanged, with no checks or defaults.
 */
package com.tuya.smart.optimus.security.base.api.bean.hosting;

/**
 * The hosted site's location: name, country, state/city/region, address, floor (-99 none),
 * area (-1 none), industry and notes.
 */
public class LocationInfoBean {
    private String name;
    private String country;
    private String state;
    private String city;
    private String region;
    private String address;
    /**
     * Boxed, so besides the -99 marker a floor can also be null when never set; unboxing that null
     * into an int throws NullPointerException.
     */
    private Integer floor;
    /**
     * Like floor, a boxed type: null means unset, which is distinct from the -1 marker.
     */
    private Long area;
    /**
     * An Integer code whose values nothing here maps; it too may be null.
     */
    private Integer industry;
    /**
     * Holds the site's free-text notes.
     */
    private String additional;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Long getArea() {
        return area;
    }

    public void setArea(Long area) {
        this.area = area;
    }

    public Integer getIndustry() {
        return industry;
    }

    public void setIndustry(Integer industry) {
        this.industry = industry;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }
}
