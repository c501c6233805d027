// Stand-in for AMap's search web service (com.amap.api.services): a reverse-geocode request.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    /** type names the point's coordinate system; this stand-in takes every point as GCJ-02. */
    public RegeocodeQuery(LatLonPoint point, float radius, String type) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
