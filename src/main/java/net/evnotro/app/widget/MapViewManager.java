/*
 * Bridges a native map view into React Native under the name "MapView", driven by numbered
 * commands sent from JavaScript. getCommandsMap turns each command name into an id, and
 * receiveCommand switches on that id to run lifecycle calls, start location, draw markers, lines
 * and info windows, recentre, or install a tap listener. Results flow back to JavaScript as
 * DataModule events: zoom changes, tap positions and location fixes, each serialised to JSON. The
 * onCreate command registers this manager with MapManager for location fixes, and onDestroy
 * removes it. Each fix then recentres the view last created and is forwarded to JavaScript.
 */
package net.evnotro.app.widget;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.gson.Gson;
import com.altelin.maplib.MapManager;
import com.altelin.maplib.api.LocationListener;
import com.altelin.maplib.entity.LatLon;
import com.altelin.maplib.entity.Location;
import com.altelin.maplib.entity.Marker;
import com.altelin.maplib.widget.MapView;
import com.dalrerix.fastlib.utils.CollectionsUtils;
import com.dalrerix.fastlib.utils.JsonUtil;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evnotro.app.R;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.manager.RNModuleManager;

public class MapViewManager extends SimpleViewManager<MapView> implements LocationListener {
    private static final int ON_CREATE = 1;
    private static final int ON_RESUME = 2;
    private static final int ON_PAUSE = 3;
    private static final int ON_DESTROY = 4;
    private static final int START_LOCATION = 5;
    private static final int DRAW_OVERLAY = 6;
    private static final int DRAW_LINE = 7;
    private static final int DRAW_OVERLAY_TOTAL = 8;
    private static final int SET_CENTER = 9;
    private static final int IS_TAP_POSITION = 10;
    protected static final String TAG = "MapViewManager";


    /**
     * Holds only the most recently created view, which location fixes recentre. Commands act on
     * the view they are sent to.
     */
    private MapView mMapView;


    /**
     * Each new view replaces mMapView, so location fixes always move the newest map. Its zoom
     * listener sends MAP_ZOOM_LEVEL with a JSON object holding zoomLevel, latitude and longitude.
     */
    @Override
    protected MapView createViewInstance(ThemedReactContext reactContext) {
        mMapView = new MapView(reactContext);
        mMapView.setZoomLevelListener((zoomLevel, latitude, longitude) -> {
            DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
            // When DataModule is not available, the zoom change is dropped without an event.
            if (dataModule != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("zoomLevel", zoomLevel);
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                dataModule.sendEvent("MAP_ZOOM_LEVEL", JsonUtil.toJson(map));
            }
        });
        return mMapView;
    }

    @Override
    public String getName() {
        return "MapView";
    }

    /**
     * The keys are the names JavaScript uses to dispatch commands, and the values are the ids
     * receiveCommand switches on. A new command needs both an entry here and a matching case.
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("onCreate", ON_CREATE);
        map.put("onResume", ON_RESUME);
        map.put("onPause", ON_PAUSE);
        map.put("onDestroy", ON_DESTROY);
        map.put("startLocation", START_LOCATION);
        map.put("drawOverlay", DRAW_OVERLAY);
        map.put("drawLine", DRAW_LINE);
        map.put("drawOverlayTotal", DRAW_OVERLAY_TOTAL);
        map.put("setCenter", SET_CENTER);
        map.put("isTapPosition", IS_TAP_POSITION);
        return map;
    }

    /**
     * The prop value is a resource name, which ResUtils resolves to a drawable id before it is
     * handed to the map.
     */
    @ReactProp(name = "locationIcon")
    public void locationIcon(MapView mapView, String icon) {
        mapView.setLocationIcon(ResUtils.getDrawable(icon));
    }


    @Override
    public void receiveCommand(MapView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        Log.i(TAG, "receiveCommand:" + commandId);
        // Cases that read args cast the entries without checks. A missing key or a wrongly shaped
        // entry throws instead of being ignored. Numbers from JavaScript arrive as Double through
        // toArrayList, which is why lat and lon are cast that way.
        switch (commandId) {
            case ON_CREATE:
                // Location fixes reach onReceiveLocation only between this registration and the
                // removal in ON_DESTROY.
                MapManager.getInstance().addLocationListener(this);
                root.onCreate(null);
                break;
            case ON_RESUME:
                root.onResume();
                break;
            case ON_PAUSE:
                root.onPause();
                break;
            case ON_DESTROY:
                MapManager.getInstance().removeLocationListener(this);
                root.onDestroy();
                break;
            case START_LOCATION:
                MapManager.getInstance().startLocation();
                break;
            // args holds two maps. The first carries "icon", a drawable name shared by every
            // marker. The second carries "list", a list of {lat, lon} objects. A null args ends
            // the command; return and break behave alike here, since nothing follows the switch.
            case DRAW_OVERLAY: {
                if (args == null) {
                    return;
                }
                List<Object> objects = args.toArrayList();
                Map<String, Object> options = (Map<String, Object>) objects.get(0);
                Map<String, Object> widgetEntityInfo = (Map<String, Object>) objects.get(1);

                String img_icon = (String) options.get("icon");
                int drawable = ResUtils.getDrawable(img_icon);
                List<Marker> markers = new ArrayList<>();

                List<Map<String, Object>> list = (List<Map<String, Object>>) widgetEntityInfo.get("list");
                for (Map<String, Object> map : list) {
                    Double lat = (Double) map.get("lat");
                    Double lon = (Double) map.get("lon");
                    markers.add(new Marker(lat, lon, drawable));
                }
                // An empty list leaves the map untouched rather than adding zero markers.
                if (CollectionsUtils.isEmpty(markers)) {
                    return;
                }
                root.addMarker(markers, drawable, drawable);
            }
            break;
            // args holds one map whose "list" of {lat, lon} points becomes one line, drawn in list
            // order.
            case DRAW_LINE: {
                if (args == null) {
                    return;
                }
                List<Object> objects = args.toArrayList();
                Map<String, Object> widgetEntityInfo = (Map<String, Object>) objects.get(0);
                List<LatLon> markers = new ArrayList<>();

                List<Map<String, Object>> list = (List<Map<String, Object>>) widgetEntityInfo.get("list");
                for (Map<String, Object> map : list) {
                    Double lat = (Double) map.get("lat");
                    Double lon = (Double) map.get("lon");
                    markers.add(new LatLon(lat, lon));
                }
                if (CollectionsUtils.isEmpty(markers)) {
                    return;
                }
                // The width and colour of the line are fixed here and cannot be set from
                // JavaScript.
                root.drawLine(markers, 25, 0xFF57A5FF);
            }
            break;
            // Each point also carries "num". It is turned into a string, passed through
            // NumberUtils.intOf and turned into a string again, and the result becomes the
            // marker's data shown in its info window.
            case DRAW_OVERLAY_TOTAL: {
                if (args == null) {
                    return;
                }
                List<Object> objects = args.toArrayList();
                Map<String, Object> widgetEntityInfo = (Map<String, Object>) objects.get(0);
                List<Marker> markers = new ArrayList<>();

                List<Map<String, Object>> list = (List<Map<String, Object>>) widgetEntityInfo.get("list");
                for (Map<String, Object> map : list) {
                    Double lat = (Double) map.get("lat");
                    Double lon = (Double) map.get("lon");
                    markers.add(new Marker(lat, lon, R.drawable.default_img_icon, NumberUtils.intOf(map.get("num") + "") + ""));
                }
                if (CollectionsUtils.isEmpty(markers)) {
                    return;
                }
                // The callback receives an index into markers and inflates a fresh info-window
                // layout showing that marker's data as text.
                root.addInfoWindow(markers, currentPosition -> {
                    View contentView = LayoutInflater.from(root.getContext()).inflate(R.layout.item_map_info_window, null);
                    TextView tv_num = contentView.findViewById(R.id.tv_num);
                    tv_num.setText(markers.get(currentPosition).getData());
                    return contentView;
                });
            }
            break;
            // args holds one map with lat and lon, which become the new centre of the map.
            case SET_CENTER: {
                if (args == null) {
                    return;
                }
                List<Object> objects = args.toArrayList();
                Map<String, Object> options = (Map<String, Object>) objects.get(0);
                Double lat = (Double) options.get("lat");
                Double lon = (Double) options.get("lon");
                root.setCenterPoint(lat, lon);
            }
            break;
            // Installs a listener that fires on each map tap. It sends MAP_TAP_POSITION with a
            // JSON object of string values built from the reverse-geocoded address and the tapped
            // coordinates.
            case IS_TAP_POSITION: {
                root.setMapTapPostion(new MapView.OnMapTapPositionListener() {
                    @Override
                    public void onMapTapPostion(RegeocodeAddress regeocodeAddress, LatLng latLng) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("adCode", regeocodeAddress.getAdCode());
                        data.put("address", regeocodeAddress.getFormatAddress());
                        // The area is the first business area's name. If that lookup throws, for
                        // example because the list is empty, the exception is printed and the
                        // "area" key is left out.
                        try {
                            data.put("area", regeocodeAddress.getBusinessAreas().get(0).getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        data.put("city", regeocodeAddress.getCity());
                        data.put("district", regeocodeAddress.getDistrict());
                        // The coordinates are concatenated into strings so that every value in the
                        // map is a String.
                        data.put("latitude", latLng.latitude + "");
                        data.put("longitude", latLng.longitude + "");
                        data.put("name", regeocodeAddress.getBuilding());
                        data.put("province", regeocodeAddress.getProvince());
                        // Concatenation turns a null street number into the text "null" rather
                        // than a missing value.
                        data.put("street", regeocodeAddress.getStreetNumber() + "");
                        RNModuleManager.getInstance().getModule(DataModule.class).sendEvent("MAP_TAP_POSITION", new Gson().toJson(data));
                    }
                });
            }
            break;

        }
    }

    @Override
    public void onReceiveLocation(Location result) {
        mMapView.setCenterPoint(result);
        DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
        if (dataModule != null) {
            dataModule.sendEvent("LOCATION_RESULT", new Gson().toJson(result));
        }
    }
}
