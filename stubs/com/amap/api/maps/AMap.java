// Stand-in for AMap's map SDK (a renderer): a map that keeps its camera, markers, lines and
// listeners and draws nothing. Camera moves finish at once; a tap hits the topmost marker within
// MARKER_RADIUS pixels, else the map; the my-location layer reports the device's fix when it is
// turned on.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MARKER_RADIUS = 30;
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private MyLocationStyle myLocationStyle;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * Unlike AMap, which keeps locating once enabled, this reports one fix, and only if the
     * my-location listener was set before the call; the stored style is never read.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled || myLocationChangeListener == null) {
            return;
        }
        try {
            AMapLocationClient client = new AMapLocationClient(view.getContext());
            client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
            client.setLocationListener(fix -> {
                if (fix.getErrorCode() == 0 && myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(fix);
                }
            });
            client.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Unlike AMap, which animates over time, the camera jumps at once, and the listener gets one
     * change and the finish before this returns.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The camera stays where it is whatever moveToCenter asks. */
    public ArrayList<Marker> addMarkers(List<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
        }
        return added;
    }

    /** The markers on the map, bottom first. */
    public List<Marker> getMapScreenMarkers() {
        // Every marker added is returned, on screen or not, unlike AMap, which lists only the
        // markers in the visible area.
        return new ArrayList<>(markers);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** A tap dx, dy pixels from the view's centre, where the camera's target is. */
    void tap(float dx, float dy) {
        double[] centre = world(camera.target);
        for (int i = markers.size() - 1; i >= 0; i--) {
            double[] at = world(markers.get(i).getPosition());
            if (Math.hypot(at[0] - centre[0] - dx, at[1] - centre[1] - dy) <= MARKER_RADIUS) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(markers.get(i));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            double scale = 256 * Math.pow(2, camera.zoom);
            double x = centre[0] + dx;
            double y = centre[1] + dy;
            mapClickListener.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale)))),
                    x / scale * 360 - 180));
        }
    }

    /** Web Mercator pixels at the camera's zoom, 256 to a tile. */
    private double[] world(LatLng p) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double sin = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude + 180) / 360 * scale,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
