/*
 * Robolectric tests of the nearby fuel station screen against a local BackendServer, whose URL
 * becomes NetworkManager's default before the screen starts. setUp opens the screen with a "data"
 * extra holding grade 95 and a fake fix, then waits until the model has stations and four grades.
 * The tests check the station card, marker taps, grade changes from a popup list, the navigation
 * intent or install prompt, and relocating. They read the model's public fields mOilEntities,
 * mOilLevelEntities and currentOilLevel. tearDown stops the screen, then the JsSide app, then the
 * server.
 */
package net.evnotro.app.ui.map.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altelin.maplib.MapTesting;
import com.altelin.maplib.widget.MapView;
import com.dalrerix.fastlib.http.NetworkManager;
import com.dalrerix.fastlib.utils.NumberUtils;

import net.evnotro.app.R;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.entity.NearbyOilEntity;
import net.evnotro.app.entity.NearbyOilLevelEntity;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.ui.map.model.NearbyOilActivityModel;
import net.evnotro.app.widget.JsSide;
import net.evnotro.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyOilActivityControlTest {
    /**
     * Latitude first, then longitude; this serves as the fake fix and as the starting point for
     * the geo-point tap in the first test.
     */
    private static final double[] FIX = {30.2725, 120.1628};
    private BackendServer server;
    private JsSide js;
    private ActivityController<NearbyOilActivityControl> controller;
    private NearbyOilActivityControl control;
    private NearbyOilActivityModel model;

    @Before
    public void setUp() throws Exception {
        // The server and its default URL are in place before the activity is built, so the
        // screen's first queries go to it.
        server = BackendServer.start();
        js = new JsSide();
        NetworkManager.getInstance().setDefaultUrl(server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RNModuleManager.getInstance().getModule(DataModule.class).threadSdkGrantResult();
        MapTesting.setFix(FIX[0], FIX[1]);
        // The "data" extra carries grade 95; the last test expects this same JSON string back in
        // the OIL_BACK event.
        controller = Robolectric.buildActivity(NearbyOilActivityControl.class,
                new Intent(app, NearbyOilActivityControl.class).putExtra("data", "{\"businessNo\":\"95\"}")).setup();
        control = controller.get();
        model = (NearbyOilActivityModel) control.exposeModel();
        // Both lists load asynchronously, so setUp waits for stations and for all four grades
        // before any test runs.
        MapTesting.waitFor(() -> !model.mOilEntities.isEmpty() && model.mOilLevelEntities.size() == 4);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        js.close();
        server.stop();
    }

    private String text(int id) {
        return ((TextView) control.findViewById(id)).getText().toString();
    }

    private List<String> stationNames() {
        List<String> names = new ArrayList<>();
        for (NearbyOilEntity station : model.mOilEntities) {
            names.add(station.getStationName());
        }
        return names;
    }

    @Test
    public void showsTheNearestStationOfTheGradeAndTheTappedMarkersStation() throws Exception {
        // The first station in model order is the one shown on the card, and its distance text
        // uses the same metre format that MapUtilsTest checks (508 is under 1000, so it stays in
        // metres with one decimal).
        assertEquals("95", text(R.id.tv_oil_num));
        assertEquals("[中国石化武林加油站, 中国石化环城北路加油站, 中国石油北山路加油站, 中国石化望江门加油站, "
                + "中国石油滨江加油站, 中国石化中山南路加油站, 中国石油建国门加油站]", stationNames().toString());
        assertEquals("中国石化武林加油站", text(R.id.tv_title));
        assertEquals("杭州市拱墅区体育场路358号", text(R.id.tv_location));
        assertEquals("距您：508.0m", text(R.id.tv_size));

        NearbyOilEntity second = model.mOilEntities.get(1);
        View map = ((MapView) control.findViewById(R.id.map_view)).getChildAt(0);
        // The station's coordinates are parsed with NumberUtils.doubleOf, and the tap goes from
        // FIX to that point at zoom 18, which should land on the second station's marker.
        MapTesting.tap(map, FIX,
                new double[]{NumberUtils.doubleOf(second.getLatitude()), NumberUtils.doubleOf(second.getLongitude())}, 18);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中国石化环城北路加油站", text(R.id.tv_title));
        assertEquals("杭州市拱墅区环城北路208号", text(R.id.tv_location));

        // the own-position marker, drawn after the stations, is no station
        MapTesting.tap(map, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The card still shows the station tapped before, so tapping a marker that is no station
        // leaves the selection unchanged.
        assertEquals("中国石化环城北路加油站", text(R.id.tv_title));
    }

    @Test
    public void choosingAGradeInTheWindowQueriesItsStations() throws Exception {
        control.findViewById(R.id.ll_choose).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grades = window.getContentView().findViewById(R.id.rv);
        // This follows the same measure and layout steps as clickRow, because otherwise the
        // popup's RecyclerView has no view holders.
        grades.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grades.layout(0, 0, 480, 400);
        // Position 3 is the fourth grade, and the asserts below expect its business number to be
        // "0".
        grades.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals("0", model.currentOilLevel.get());
        // The new grade triggers a new station query, whose six results arrive asynchronously.
        MapTesting.waitFor(() -> stationNames().size() == 6);
        assertEquals("中国石化武林加油站", stationNames().get(0));
        assertEquals("中国石化文一路加油站", stationNames().get(1));
        for (NearbyOilLevelEntity grade : model.mOilLevelEntities) {
            // Exactly one grade is checked: a grade is checked if and only if its business number
            // is "0".
            assertEquals(grade.getBusinessNo().equals("0"), grade.isChecked());
        }
        assertTrue(!window.isShowing());
    }

    @Test
    public void navigatesToTheStationElseOffersToInstallTheMapApp() {
        Application app = RuntimeEnvironment.getApplication();
        control.findViewById(R.id.fl_nav).performClick();
        // With intent checking off, Robolectric records the start even though no map app is
        // installed, so the navigation URI can be read back.
        Uri route = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("amapuri", route.getScheme());
        // the station's BD-09 point in GCJ-02
        assertEquals(30.271001, Double.parseDouble(route.getQueryParameter("dlat")), 1e-6);
        assertEquals(120.157799, Double.parseDouble(route.getQueryParameter("dlon")), 1e-6);
        assertEquals("杭州市拱墅区体育场路358号", route.getQueryParameter("dname"));

        // With checking on, Robolectric throws ActivityNotFoundException for an intent that no
        // installed activity handles; the second click is then expected to show the install prompt
        // instead.
        shadowOf(app).checkActivities(true);
        control.findViewById(R.id.fl_nav).performClick();
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertEquals("当前未安装高德地图，是否去安装？",
                ((TextView) prompt.getContentView().findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void relocatingQueriesAroundTheNewFixAndBackTellsJsTheGrade() throws Exception {
        // Moves the fake fix to another city, so the relocate click has to query around the new
        // point.
        MapTesting.setFix(31.2317, 121.4753);
        control.findViewById(R.id.iv_get_location).performClick();
        MapTesting.waitFor(() -> stationNames().get(0).equals("中国石化中山南路加油站"));
        assertEquals("中国石化中山南路加油站", text(R.id.tv_title));
        // Child 0 of MapView is cast to the AMap map view, whose marker list shows where the
        // markers are drawn.
        List<com.amap.api.maps.model.Marker> markers = ((com.amap.api.maps.MapView) ((MapView) control
                .findViewById(R.id.map_view)).getChildAt(0)).getMap().getMapScreenMarkers();
        // the own position, drawn last, is at the new fix
        assertEquals(31.2317, markers.get(markers.size() - 1).getPosition().latitude, 1e-9);

        control.onBackPressed();
        // awaitEvent waits up to five seconds; the grade sent back is the one the screen was
        // opened with.
        assertEquals("{\"businessNo\":\"95\"}", js.awaitEvent("OIL_BACK"));
        assertTrue(control.isFinishing());
    }
}
