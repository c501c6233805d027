// Stand-in for AMap's map SDK (a renderer): what a new marker looks like and where it stands.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Markers stand upright here; flat ones lie on the map. Nothing is drawn either way. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}
