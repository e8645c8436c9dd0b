// Stand-in for the vendor home SDK's home record as the cloud returns it: its place name and coordinates.
package com.tuya.sdk.home.bean;

public class HomeResponseBean {
    private String geoName = "";
    private double lat;
    private double lon;

    public String getGeoName() { return geoName; }
    public void setGeoName(String geoName) { this.geoName = geoName; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
}
