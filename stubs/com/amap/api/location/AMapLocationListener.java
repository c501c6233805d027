// Stand-in for AMap's location client (a device): its callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
