/*
 * Robolectric tests that drive the address chooser screen from routing to its result. Each test
 * routes to the screen with ARouterUtils, builds the activity from the intent that routing
 * started, and reads the screen's state through the model returned by exposeModel. setUp grants
 * location permissions, sets a fake map fix with MapTesting.setFix, and collects each
 * "map_position" event sent to JS, so a confirmed choice can be parsed back as JSON. Lookups that
 * finish later, such as the city, the nearby places and the suggestions, are awaited with
 * MapTesting.waitFor. tearDown closes the screen first and the JsSide app second.
 */
package net.evnotro.app.ui.map.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altelin.maplib.MapTesting;
import com.altelin.maplib.widget.MapView;

import net.evnotro.app.R;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.entity.NearbyEntity;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.route.ARouterUtils;
import net.evnotro.app.ui.map.model.ChooseAddressActivityModel;
import net.evnotro.app.widget.JsSide;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityControlTest {
    /**
     * With this route, the first test expects the commit button to read "设置为收货地址", so the type
     * parameter decides that label.
     */
    private static final String ROUTE = "xmgj://normal.com/app/goods/choose_address?type=收货地址";
    /**
     * Holds the JSON string of each "map_position" event in arrival order. JUnit makes a new
     * instance for each test, so the list starts empty every time.
     */
    private final List<String> positions = new ArrayList<>();
    private JsSide js;
    private ActivityController<ChooseAddressActivityControl> controller;
    private ChooseAddressActivityControl control;
    private ChooseAddressActivityModel model;

    @Before
    public void setUp() {
        js = new JsSide();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        RNModuleManager.getInstance().getModule(DataModule.class).threadSdkGrantResult();
        // The listener is registered on the React context that JsSide created, so js has to be
        // built before this line.
        js.context.addDeviceEventListener((name, data) -> {
            if (name.equals("map_position")) {
                positions.add((String) data);
            }
        });
        // Every expected city and nearby list in these tests follows from this fix.
        MapTesting.setFix(30.2725, 120.1628);
    }

    @After
    public void tearDown() {
        // Each test calls start or open, and those calls set controller; a test that called
        // neither would throw a NullPointerException here.
        controller.pause().stop().destroy();
        js.close();
    }

    /**
     * Waits until the first nearby search has filled the model, so later assertions don't race it;
     * the GPS-off test calls start directly because it makes no such wait.
     */
    private void open(String url) throws InterruptedException {
        start(url);
        MapTesting.waitFor(() -> !model.getNearbyEntities().isEmpty());
    }

    private void start(String url) {
        ARouterUtils.startActivity(url);
        // getNextStartedActivity takes the intent that ARouterUtils just started, so the screen is
        // built with the route's parameters; setup runs the lifecycle through resume.
        controller = Robolectric.buildActivity(ChooseAddressActivityControl.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        control = controller.get();
        model = (ChooseAddressActivityModel) control.exposeModel();
    }

    private List<String> nearbyNames() {
        List<String> names = new ArrayList<>();
        for (NearbyEntity entity : model.getNearbyEntities()) {
            names.add(entity.getLocation().getName());
        }
        return names;
    }

    /**
     * In Robolectric a RecyclerView has no size until it is measured and laid out, and before that
     * findViewHolderForAdapterPosition returns null; the 480 by 800 pixel layout creates the first
     * rows, so position must fall among them.
     */
    private void clickRow(int id, int position) {
        RecyclerView list = control.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void locatesListsNearbyPlacesAndSendsTheChosenOneToJs() throws Exception {
        open(ROUTE);
        assertEquals("设置为收货地址", ((TextView) control.findViewById(R.id.tv_commit)).getText().toString());
        assertEquals("杭州市 拱墅区", ((TextView) control.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("[武林广场, 杭州大厦, 中国石化武林加油站, 西湖文化广场]", nearbyNames().toString());

        // Row 1 is tapped and then row 2, and the payload below is row 2's place (index 2 of the
        // list), so the later tap decides the choice.
        clickRow(R.id.rv_nearby, 1);
        clickRow(R.id.rv_nearby, 2);
        control.findViewById(R.id.tv_commit).performClick();
        // Nothing waits before this read, so the commit click has to send its event at once.
        JSONObject chosen = new JSONObject(positions.get(0));
        assertEquals("中国石化武林加油站", chosen.getString("name"));
        assertEquals("体育场路358号", chosen.getString("street"));
        assertEquals("拱墅区", chosen.getString("area"));
        // A tolerance of 1e-9 means the place's latitude is sent unchanged.
        assertEquals(30.271, chosen.getDouble("lat"), 1e-9);
        assertTrue(control.isFinishing());
    }

    @Test
    public void keywordSuggestionsBecomeTheNearbyListWithTheTappedOneChosen() throws Exception {
        // This route gives province, city, area and coordinates up front, so typing searches
        // within that area, and two suggestions are expected.
        open(ROUTE + "&province=浙江省&city=杭州市&area=拱墅区&lat=30.2725&lon=120.1628");
        ((EditText) control.findViewById(R.id.et_input)).setText("加油站");
        MapTesting.waitFor(() -> model.getSuggestionEntities().size() == 2);
        assertEquals(View.VISIBLE, control.findViewById(R.id.state_hint).getVisibility());

        // Tapping suggestion 1 replaces the nearby list with the suggestions and marks the tapped
        // entry as checked, while entry 0 stays unchecked.
        clickRow(R.id.rv_hint, 1);
        // Runs the main-thread work the tap queued before the visibility and list checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, control.findViewById(R.id.state_hint).getVisibility());
        assertEquals("[中国石化武林加油站, 中国石油滨江加油站]", nearbyNames().toString());
        assertEquals("中国石油滨江加油站", model.getCheckedAddress().getName());
        assertFalse(model.getNearbyEntities().get(0).isChecked());
    }

    @Test
    public void mapTapMovesThePointAndRefreshesCityAndNearbyPlaces() throws Exception {
        open(ROUTE);
        // 3170 px south at zoom 18: about 1.6 km, by the lake
        MapTesting.tap(((MapView) control.findViewById(R.id.map_view)).getChildAt(0), 0, 3170);
        TextView city = control.findViewById(R.id.tv_city);
        MapTesting.waitFor(() -> city.getText().toString().equals("杭州市 上城区")
                && nearbyNames().toString().equals("[湖滨银泰in77]"));
        // Going from 30.2725 to 30.2578 is 0.0147 degrees of latitude, about 1.63 km at roughly
        // 111 km per degree, which matches the southward tap; the 1e-4 tolerance allows for pixel
        // rounding.
        assertEquals(30.2578, model.getLocation().getLatitude(), 1e-4);
        // The tap's x offset is 0, so the longitude stays at the fix's 120.1628.
        assertEquals(120.1628, model.getLocation().getLongitude(), 1e-6);
    }

    @Test
    public void withGpsOffAKeywordSearchesEverywhereAndATapSetsThePoint() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, start is used instead of open, because open would wait for a nearby list
        // built from a fix.
        start(ROUTE);
        // no city yet: 广场 in both Hangzhou and Shanghai
        ((EditText) control.findViewById(R.id.et_input)).setText("广场");
        MapTesting.waitFor(() -> model.getSuggestionEntities().size() == 4);
        ((EditText) control.findViewById(R.id.et_input)).setText("");

        MapView map = control.findViewById(R.id.map_view);
        map.setCenterPoint(30.2725, 120.1628);
        // An offset of 0, 0 taps the point that was just centred, so the expected latitude is
        // exactly the centre's.
        MapTesting.tap(map.getChildAt(0), 0, 0);
        TextView city = control.findViewById(R.id.tv_city);
        MapTesting.waitFor(() -> city.getText().toString().equals("杭州市 拱墅区"));
        assertEquals(30.2725, model.getLocation().getLatitude(), 1e-6);
    }

    @Test
    public void confirmingWithoutAChosenRowOnlyAsksForOne() throws Exception {
        open(ROUTE);
        control.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择一个地址", ShadowToast.getTextOfLatestToast());
        assertTrue(positions.isEmpty());
        assertFalse(control.isFinishing());
    }
}
