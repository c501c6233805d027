// Stand-in for AMap's location client (a device): reports the newest fix that Android's
// LocationManager holds, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = this::report;

    public AMapLocationClient(Context context) throws Exception {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports once at once, then, unless the option asks for one fix, every interval until stopped. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    private void report() {
        android.location.Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            android.location.Location fix = locationManager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        if (!option.onceLocation) {
            handler.postDelayed(report, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(newest));
        }
    }
}
