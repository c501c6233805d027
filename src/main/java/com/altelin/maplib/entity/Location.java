/*
 * A plain holder. The no-argument constructor and setters build a full address, while the
 * four-argument constructor records only the coordinates with an error code and text.
 */
package com.altelin.maplib.entity;

/**
 * A point with its address. Serialised with Gson for RN, so the field names are the JSON keys.
 */
public class Location {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String area;
    private String street;
    private String name;
    /**
     * Direction is a float, unlike the double coordinates.
     */
    private float direction;
    /**
     * adCode has no getter, so its value leaves this class only when Gson reads the field
     * directly.
     */
    private String adCode;
    /**
     * errorCode and errorInfo are set only by the four-argument constructor and have no getters,
     * so they are seen only in the serialised form.
     */
    private int errorCode;
    private String errorInfo;

    public Location() {
    }

    /**
     * The address fields stay null until their setters are called.
     */
    public Location(double latitude, double longitude, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        // Address parts are joined with no separator, and null parts print as "null": with only
        // coordinates set, this gives Location{31.2,121.4 nullnullnullnull}.
        return "Location{" + latitude + "," + longitude + " " + province + city + area + street + "}";
    }
}
