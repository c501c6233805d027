/*
 * Wraps the AMap map view in a FrameLayout and offers a smaller API: one list of icon or view
 * markers whose clicks are reported by index, one position marker placed by setCenterPoint,
 * polylines, zoom control, and a tap mode that reverse-geocodes the tapped or located point. The
 * host must forward its lifecycle calls to the inner view through the onCreate to onDestroy
 * methods. addMarker and addInfoWindow both clear the whole map and re-add the saved position
 * marker options. Bitmap descriptors made for markers are kept in cacheBitmap and recycled at the
 * next list rebuild.
 */
package com.altelin.maplib.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.altelin.maplib.R;
import com.altelin.maplib.entity.LatLon;
import com.altelin.maplib.entity.Location;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String TAG = "MapView";
    /**
     * Inner AMap view, created in init and sized to fill this layout; every map call goes through
     * its getMap().
     */
    private com.amap.api.maps.MapView mMapView;
    /**
     * Icon for the position marker; it is read only when setCenterPoint first builds
     * positionOptions, so a later setLocationIcon does not change an existing position marker.
     */
    private BitmapDescriptor searchBdA;
    /**
     * Descriptors from the current marker list and from click icon swaps, recycled as a group when
     * the next list is built.
     */
    private List<BitmapDescriptor> cacheBitmap = new ArrayList<>();
    private OnZoomLevelListener mZoomLevelListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    /**
     * Markers of the last list in the order of the entities given, so an index here is the
     * entity's index; when positionOptions exists the position marker is the final entry.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    private Marker centerMarker;
    /**
     * Kept so the position marker can be re-added after the map is cleared; setCenterPoint keeps
     * its position current.
     */
    private MarkerOptions positionOptions;
    /**
     * Normal and selected icon resource ids from the last addMarker call, used by the click
     * handler to swap icons.
     */
    private int iconN;
    private int iconP;
    /**
     * Index in mMarkers of the marker that currently shows the selected icon.
     */
    private int lastClick;
    /**
     * Last zoom level reported to the zoom listener; it starts at 0, so the first finished camera
     * move at zoom 18 is reported.
     */
    private int lastZoom;

    private Marker tapMarker;
    private OnMapTapPositionListener onMapTapPositionListener;
    /**
     * Set by setMapTapPostion; makes setCenterPoint also move the tap marker and start an address
     * search.
     */
    private boolean isTapType = false;
    /**
     * Created on the first address search and reused afterwards.
     */
    GeocodeSearch geocodeSearch;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        searchBdA = BitmapDescriptorFactory.fromResource(R.drawable.map_position_icon);
        mMapView = new com.amap.api.maps.MapView(context);
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mMapView);
        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The zoom is cut to an int and reported only on a change of more than one level:
                // after reporting 18, a move to 17.6 gives 17 (difference 1, ignored) while 16
                // gives a difference of 2 and is reported.
                int zoom = (int) cameraPosition.zoom;
                if (null != mZoomLevelListener && Math.abs(zoom - lastZoom) > 1) {
                    Log.i(TAG, "zoom change:" + zoom);
                    lastZoom = zoom;
                    mZoomLevelListener.onZoomChange(zoom, cameraPosition.target.latitude, cameraPosition.target.longitude);
                }
            }
        });
        // Initial zoom, applied without animation.
        setZoomLevel(18);
        // The my-location layer stays off until setMapTapPostion turns it on.
        mMapView.getMap().setMyLocationEnabled(false);
        mMapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only the markers of the last addMarker or addInfoWindow list are reported; the
                // position and tap markers are left to the map.
                if (mOnMarkerClickListener == null || !mMarkers.contains(marker) || marker == centerMarker)
                    return false;
                // The listener is told first; then the previously selected marker gets the normal
                // icon and the clicked one the selected icon, with both new descriptors tracked
                // for later recycling. Returning true marks the click as handled by this view.
                mOnMarkerClickListener.onMarkerClick(mMarkers.indexOf(marker));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconN);
                cacheBitmap.add(bitmapDescriptor);
                mMarkers.get(lastClick).setIcon(bitmapDescriptor);
                lastClick = mMarkers.indexOf(marker);
                BitmapDescriptor bitmapDescriptorP = BitmapDescriptorFactory.fromResource(iconP);
                cacheBitmap.add(bitmapDescriptorP);
                marker.setIcon(bitmapDescriptorP);
                return true;
            }
        });
        mMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // setMapTapPostion replaces this map listener, so in tap mode this callback is no
                // longer reached.
                if (mOnMapClickListener != null) {
                    mOnMapClickListener.OnMapClick(latLng.latitude, latLng.longitude);
                }
            }
        });
    }

    /**
     * Affects only a position marker created after this call.
     */
    public void setLocationIcon(int resId) {
        this.searchBdA = BitmapDescriptorFactory.fromResource(resId);
    }

    private OnMapClickListener mOnMapClickListener;


    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mOnMapClickListener = listener;
    }

    public void setCenterPoint(double lat, double lng) {
        Log.i(TAG, "setCenterPoint");
        LatLng latLng = new LatLng(lat, lng);
        // Animated pan to the point; the zoom level is kept.
        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    public void setCenterPoint(Location location) {
        this.setCenterPoint(location.getLatitude(), location.getLongitude());
        // In tap mode the tap marker follows the same point and an address search is started for
        // it.
        if (isTapType) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            addTapMarker(latLng);
        }
        if (searchBdA == null)
            searchBdA = BitmapDescriptorFactory.fromResource(R.drawable.map_position_icon);
        if (null != centerMarker) {
            // The saved options are moved too, so the next list rebuild re-adds the position
            // marker at this point rather than the old one.
            centerMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            positionOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
            return;
        }
        positionOptions = new MarkerOptions().icon(searchBdA).position(new LatLng(location.getLatitude(), location.getLongitude()));
        centerMarker = mMapView.getMap().addMarker(positionOptions);
    }

    /**
     * Replaces every marker with one per entity, using each entity's icon resource; lastClick
     * becomes the index of the last entity whose icon equals iconP, or 0 when none does.
     */
    public void addMarker(List<com.altelin.maplib.entity.Marker> poiEntities, final int iconN, final int iconP) {
        Log.i(TAG, "addMarker:" + poiEntities.size());
        this.iconN = iconN;
        this.iconP = iconP;
        // 把上次马克点的第量图片全部清除
        for (BitmapDescriptor bitmapDescriptor : cacheBitmap) {
            // Both the bitmap and its descriptor from the previous list are released before the
            // new list is built.
            bitmapDescriptor.getBitmap().recycle();
            bitmapDescriptor.recycle();
        }
        cacheBitmap.clear();
        lastClick = 0;
        List<MarkerOptions> markers = new ArrayList<>();
        for (com.altelin.maplib.entity.Marker point : poiEntities) {
            if (point.getIcon() == iconP)
                lastClick = poiEntities.indexOf(point);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(point.getIcon());
            cacheBitmap.add(bitmapDescriptor);
            markers.add(new MarkerOptions().icon(bitmapDescriptor).position(new LatLng(point.getLat(), point.getLon())));
        }
        if (positionOptions != null) {
            // Appended last so the position marker takes the final index and the entity indexes
            // stay 0 to n-1.
            markers.add(positionOptions);
        }
        // Clearing removes every overlay, including polylines and the tap marker, so tapMarker is
        // reset and addTapMarker will create a new one.
        mMapView.getMap().clear();
        tapMarker = null;
        mMarkers.clear();
        // The false argument keeps the camera where it is instead of moving it to the new markers.
        mMarkers.addAll(mMapView.getMap().addMarkers(markers, false));
        if (positionOptions != null) {
            // The old position marker was removed by clear, so the reference is taken from the
            // freshly added list.
            centerMarker = mMarkers.get(mMarkers.size() - 1);
        }
    }

    /**
     * Like addMarker, but each marker's icon is a bitmap drawn from the view the adapter returns
     * for that entity's index; lastClick and the icon ids are left as they were.
     */
    public void addInfoWindow(List<com.altelin.maplib.entity.Marker> poiEntities, InfoWindowAdapter infoWindowView) {
        Log.i(TAG, "addInfoWindow:" + poiEntities.size());
        for (BitmapDescriptor bitmapDescriptor : cacheBitmap) {
            if (bitmapDescriptor != null && bitmapDescriptor.getBitmap() != null) {
                bitmapDescriptor.getBitmap().recycle();
                bitmapDescriptor.recycle();
            }
        }
        cacheBitmap.clear();
        List<MarkerOptions> markers = new ArrayList<>();
        for (com.altelin.maplib.entity.Marker point : poiEntities) {
            // The adapter receives the position of the entity in the list, the same index later
            // reported on click.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoWindowView.getView(poiEntities.indexOf(point)));
            cacheBitmap.add(bitmapDescriptor);
            markers.add(new MarkerOptions().icon(bitmapDescriptor).setFlat(false)
                    .position(new LatLng(point.getLat(), point.getLon())));
        }
        if (positionOptions != null) {
            markers.add(positionOptions);
        }
        mMapView.getMap().clear();
        tapMarker = null;
        mMarkers.clear();
        mMarkers.addAll(mMapView.getMap().addMarkers(markers, false));
        if (positionOptions != null) {
            centerMarker = mMarkers.get(mMarkers.size() - 1);
        }
    }


    public void showLocation(Location location) {

    }

    /**
     * Draws one polyline through the points in order; it stays until the next addMarker or
     * addInfoWindow clears the map.
     */
    public void drawLine(List<LatLon> linePoints, float width, int color) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLon point : linePoints) {
            latLngs.add(new LatLng(point.getLat(), point.getLon()));
        }
        PolylineOptions lineOptions = new PolylineOptions().addAll(latLngs).width(width).color(color);
        mMapView.getMap().addPolyline(lineOptions);
    }


    /**
     * Receives the zoom truncated to an int together with the camera target.
     */
    public interface OnZoomLevelListener {
        void onZoomChange(int zoomLevel, double lat, double lng);
    }

    public void setZoomLevelListener(OnZoomLevelListener listener) {
        this.mZoomLevelListener = listener;

    }

    /**
     * Receives the index of the clicked entity in the last list given to addMarker or
     * addInfoWindow.
     */
    public interface OnMarkerClickListener {
        void onMarkerClick(int i);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.mOnMarkerClickListener = listener;

    }

    public interface OnMapClickListener {
        void OnMapClick(double lat, double lng);
    }


    /**
     * Moves without animation and keeps the current center.
     */
    public void setZoomLevel(float level) {
        Log.i(TAG, "setZoomLevel");
        mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(level));

    }


    /**
     * The inner map view needs these lifecycle calls from the host Activity or Fragment to create,
     * save, resume, pause and release the map.
     */
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onDestroy() {
        mMapView.onDestroy();
    }

    /**
     * Turns on tap mode for good: location updates, requested every 2000 ms, and map taps both
     * move the single tap marker and start an address search, and each location update also resets
     * the zoom to 14.
     */
    public void setMapTapPostion(OnMapTapPositionListener onMapTapPositionListener) {
        this.onMapTapPositionListener = onMapTapPositionListener;
        isTapType = true;
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(2000);
        mMapView.getMap().setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(android.location.Location location) {
                LatLng latLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                addTapMarker(latLng);
                setZoomLevel(14);
            }
        });
        mMapView.getMap().setMyLocationStyle(myLocationStyle);
        mMapView.getMap().setMyLocationEnabled(true);
        mMapView.getMap().getUiSettings().setMyLocationButtonEnabled(true);
        // Replaces the click listener set in init, so OnMapClickListener callbacks stop once tap
        // mode is on.
        mMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                addTapMarker(latLng);
            }
        });
    }

    /**
     * Only one tap marker exists; it is moved when present and created when missing, which happens
     * the first time and after each list rebuild. Every call starts a new address search.
     */
    private void addTapMarker(final LatLng latLng) {
        if (tapMarker != null) {
            tapMarker.setPosition(latLng);
        } else {
            tapMarker = mMapView.getMap().addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.imgv_map_location)));
        }
        searchAddress(latLng);
    }

    private void searchAddress(final LatLng latLng) {
        if (geocodeSearch == null) {
            try {
                geocodeSearch = new GeocodeSearch(getContext());
            } catch (AMapException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "地址搜索失败", Toast.LENGTH_SHORT).show();
                // geocodeSearch stays null here, so the next call tries to create it again.
                return;
            }
        }

        // Each answer reports the point of its own query, so an earlier request still pending
        // keeps its own coordinates. Failed searches (code other than 1000) are not reported.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (onMapTapPositionListener != null && 1000 == rCode) {
                    LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
                    onMapTapPositionListener.onMapTapPostion(regeocodeResult.getRegeocodeAddress(),
                            new LatLng(point.getLatitude(), point.getLongitude()));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        // Reverse-geocode within a 300 m radius of the point, using the AMap coordinate system;
        // the answer arrives in the listener set above.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 300, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    public interface OnMapTapPositionListener {
        /**
         * Receives the address found and the point that was searched.
         */
        void onMapTapPostion(RegeocodeAddress address, LatLng latLng);
    }

    /**
     * Supplies, for the entity at index i, the view that addInfoWindow turns into that marker's
     * icon.
     */
    public interface InfoWindowAdapter {
        View getView(int i);

    }
}
