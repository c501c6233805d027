package com.altelin.maplib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the map tests share: the device fix they set, and waiting for answers that come through a
 * worker thread and the main looper.
 */
public final class MapTesting {
    private MapTesting() {
    }

    public static void setFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Taps the map view dx, dy pixels from its centre. */
    public static void tap(View map, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, map.getWidth() / 2f + dx,
                    map.getHeight() / 2f + dy, 0));
        }
    }

    /**
     * Taps the map view where the point lies, with the camera on the centre at the zoom (Web
     * Mercator, 256-pixel tiles).
     */
    public static void tap(View map, double[] centre, double[] point, float zoom) {
        double[] from = world(centre, zoom);
        double[] to = world(point, zoom);
        tap(map, (float) (to[0] - from[0]), (float) (to[1] - from[1]));
    }

    private static double[] world(double[] latLon, float zoom) {
        double scale = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(latLon[0]));
        return new double[]{(latLon[1] + 180) / 360 * scale, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
