/*
 * Drives MapViewManager as the JavaScript side would, through JsSide, its property setter and its
 * command map, and checks the events sent back. js.awaitEvent waits for one named event, while the
 * listener copies every tap and zoom payload into lists read by arrival index. A fixed device fix
 * is set, and onCreate and onResume are sent before any map command. Overlays are checked by
 * counting markers on the AMap held inside the view.
 */
package net.evnotro.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altelin.maplib.MapTesting;
import com.altelin.maplib.widget.MapView;
import com.amap.api.maps.AMap;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;

import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.manager.RNModuleManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MapViewManagerTest {
    private JsSide js;
    /**
     * Payloads of MAP_TAP_POSITION in arrival order, read by index below; copy-on-write because
     * js.await polls them while the listener appends.
     */
    private final List<String> taps = new CopyOnWriteArrayList<>();
    private final List<String> zooms = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        js.close();
    }

    @Test
    public void commandsLocateDrawAndReportTapsToJs() throws Exception {
        js = new JsSide();
        js.context.addDeviceEventListener((name, data) -> {
            if (name.equals("MAP_TAP_POSITION")) {
                taps.add((String) data);
            } else if (name.equals("MAP_ZOOM_LEVEL")) {
                zooms.add((String) data);
            }
        });
        // This is the fix that startLocation reports, so the asserted latitude 30.2725 and
        // longitude 120.1628 are these numbers.
        MapTesting.setFix(30.2725, 120.1628);
        RNModuleManager.getInstance().getModule(DataModule.class).requestMustPermission();
        MapViewManager manager = js.viewManager(MapViewManager.class);
        MapView view = js.createView(manager);
        manager.updateProperty(view, "locationIcon", "location_choose");
        Map<String, Integer> commands = manager.getCommandsMap();
        // receiveCommand takes the id that getCommandsMap gives for each name, and the lifecycle
        // commands come before any map command.
        manager.receiveCommand(view, commands.get("onCreate"), null);
        manager.receiveCommand(view, commands.get("onResume"), null);

        manager.receiveCommand(view, commands.get("startLocation"), null);
        JSONObject location = new JSONObject((String) js.awaitEvent("LOCATION_RESULT"));
        assertEquals("杭州市", location.getString("city"));
        assertEquals("拱墅区", location.getString("area"));
        assertEquals(30.2725, location.getDouble("latitude"), 1e-9);
        // startLocation also sends MAP_ZOOM_LEVEL, at zoom 18, centred on the fix's longitude.
        JSONObject zoom = new JSONObject((String) js.awaitEvent("MAP_ZOOM_LEVEL"));
        assertEquals(18, zoom.getInt("zoomLevel"));
        assertEquals(120.1628, zoom.getDouble("longitude"), 1e-9);

        AMap map = ((com.amap.api.maps.MapView) view.getChildAt(0)).getMap();
        // a view made later takes no command sent to this one
        js.createView(manager);
        ReadableArray stations = args(Collections.singletonMap("icon", "petrol_station"),
                Collections.singletonMap("list", Arrays.asList(point(30.27, 120.16), point(30.28, 120.17))));
        // drawOverlay takes a two-element array: a map with the icon name and a map with the list
        // of points.
        manager.receiveCommand(view, commands.get("drawOverlay"), stations);
        // the two points and the own position
        assertEquals(3, map.getMapScreenMarkers().size());
        Map<String, Object> numbered = point(30.26, 120.15);
        numbered.put("num", 3.0);
        manager.receiveCommand(view, commands.get("drawOverlayTotal"), args(Collections.singletonMap("list",
                Collections.singletonList(numbered))));
        // With one numbered point the count is 2, down from 3, so drawOverlayTotal drops the
        // earlier station markers rather than adding to them.
        assertEquals(2, map.getMapScreenMarkers().size());
        manager.receiveCommand(view, commands.get("drawLine"), args(Collections.singletonMap("list",
                Arrays.asList(point(30.26, 120.15), point(30.27, 120.16)))));

        manager.receiveCommand(view, commands.get("isTapPosition"), null);
        JSONObject tap = new JSONObject((String) js.awaitEvent("MAP_TAP_POSITION"));
        assertEquals("武林广场", tap.getString("name"));
        assertEquals("武林", tap.getString("area"));
        // The tap-position query sends a second zoom event with zoomLevel 14; the first was the 18
        // from startLocation.
        assertTrue(js.await(() -> zooms.size() == 2));
        assertEquals(14, new JSONObject(zooms.get(1)).getInt("zoomLevel"));

        // setCenter takes one point map. A tap at offset 0,0 from the view's centre then lands on
        // that new centre, which is why the reported latitude equals 31.2317.
        manager.receiveCommand(view, commands.get("setCenter"), args(point(31.2317, 121.4753)));
        MapTesting.tap(view.getChildAt(0), 0, 0);
        assertTrue(js.await(() -> taps.size() == 2));
        tap = new JSONObject(taps.get(1));
        assertEquals("上海市", tap.getString("city"));
        assertEquals("人民广场", tap.getString("name"));
        assertEquals(31.2317, tap.getDouble("latitude"), 1e-9);

        // drawing again clears the map, the tap marker with it; two taps before either answer
        manager.receiveCommand(view, commands.get("drawOverlay"), stations);
        MapTesting.tap(view.getChildAt(0), 0, 0);
        MapTesting.tap(view.getChildAt(0), 0, 3170);
        // The redraw leaves 3 markers as before, so the two taps together add one; this count is
        // taken before either answer arrives.
        assertEquals(4, map.getMapScreenMarkers().size());
        assertTrue(js.await(() -> taps.size() == 4));
        tap = new JSONObject(taps.get(2));
        assertEquals("人民广场", tap.getString("name"));
        assertEquals(31.2317, tap.getDouble("latitude"), 1e-9);

        manager.receiveCommand(view, commands.get("onPause"), null);
        manager.receiveCommand(view, commands.get("onDestroy"), null);
    }

    private static ReadableArray args(Object... items) {
        return Arguments.fromList(Arrays.asList(items));
    }

    /**
     * Builds a point map with lat and lon keys; it is a HashMap so that a caller can add keys, as
     * num is added above.
     */
    private static Map<String, Object> point(double lat, double lon) {
        Map<String, Object> point = new HashMap<>();
        point.put("lat", lat);
        point.put("lon", lon);
        return point;
    }
}
