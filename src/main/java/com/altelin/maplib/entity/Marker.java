package com.altelin.maplib.entity;

/**
 * A marker for MapView.addMarker / addInfoWindow: where, which icon, and a label for info windows.
 */
public class Marker extends LatLon {
    private int icon;
    private String data;

    public Marker(double lat, double lon, int icon) {
        super(lat, lon);
        this.icon = icon;
    }

    public Marker(double lat, double lon, int icon, String data) {
        this(lat, lon, icon);
        this.data = data;
    }

    public int getIcon() {
        return icon;
    }

    public String getData() {
        return data;
    }
}
