package com.tuya.smart.geofencesdk.bean;

/**
 * A home fence's centre, radius and address; the cloud sends every value as a string.
 */
public class FenceMessageBean {

    private String lat;
    private String lon;
    /**
     * Text too; the map screen writes it with ten decimals, as in "200.0000000000".
     */
    private String radius;
    /**
     * The map screen fills this with the picked address, which may be null.
     */
    private String title;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
