// Stand-in for AMap's map SDK (a renderer): how the my-location layer shows and follows the fix.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type;
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
