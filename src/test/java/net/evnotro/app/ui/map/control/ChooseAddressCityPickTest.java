/*
 * A single Robolectric test of choosing an area through the city button of the address chooser. It
 * builds no JsSide app: it makes its own DataModule, registers it with RNModuleManager, sets a
 * fake fix, and waits for the city data before routing to the screen. Choosing province, city and
 * area in the AddressPickerView and confirming updates the model's location right away, with no
 * wait, to that area's coordinates. The city label and the nearby list change later, so they are
 * polled with MapTesting.waitFor.
 */
package net.evnotro.app.ui.map.control;

import static net.evnotro.app.db.CityDbTesting.shownPicker;
import static net.evnotro.app.db.CityDbTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.altelin.maplib.MapTesting;
import com.altelin.maplib.entity.Location;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.evnotro.app.R;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.db.CityDbTesting;
import net.evnotro.app.entity.NearbyEntity;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.route.ARouterUtils;
import net.evnotro.app.ui.map.model.ChooseAddressActivityModel;
import net.evnotro.app.widget.AddressPickerView;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressCityPickTest {

    @Test
    public void theCityButtonPicksAnAreaThatBecomesTheLocationWithItsNearbyPlaces() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // No JsSide is built here, so the DataModule is made on a ReactApplicationContext of its
        // own and handed to RNModuleManager through initAdd.
        DataModule dataModule = new DataModule(new ReactApplicationContext(app));
        dataModule.threadSdkGrantResult();
        RNModuleManager.getInstance().initAdd(Collections.singletonList(dataModule));
        MapTesting.setFix(30.2725, 120.1628);
        CityDbTesting.awaitCityData();
        ARouterUtils.startActivity("xmgj://normal.com/app/goods/choose_address?type=收货地址"
                + "&province=浙江省&city=杭州市&area=拱墅区&lat=30.2725&lon=120.1628");
        ChooseAddressActivityControl control = Robolectric.buildActivity(ChooseAddressActivityControl.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ChooseAddressActivityModel model = (ChooseAddressActivityModel) control.exposeModel();

        control.findViewById(R.id.tv_city).performClick();
        AddressPickerView picker = shownPicker();
        // The three names are tapped in order: province, then city, then area.
        tap(picker, "上海市", "上海市", "黄浦区");
        picker.findViewById(R.id.tvSure).performClick();

        // This is read directly after the confirm click, so the location is expected to be set
        // synchronously.
        Location location = model.getLocation();
        assertEquals("上海市", location.getProvince());
        assertEquals("黄浦区", location.getArea());
        assertEquals(31.231763, location.getLatitude(), 1e-9);
        assertEquals(121.484443, location.getLongitude(), 1e-9);
        TextView city = control.findViewById(R.id.tv_city);
        List<String> nearby = new ArrayList<>();
        // Each poll clears and rebuilds nearby, so after the wait the list holds only the last
        // poll's snapshot, which the exact check below relies on.
        MapTesting.waitFor(() -> {
            nearby.clear();
            for (NearbyEntity entity : model.getNearbyEntities()) {
                nearby.add(entity.getLocation().getName());
            }
            return city.getText().toString().equals("上海市 黄浦区") && nearby.contains("人民广场");
        });
        // After the wait, the list must hold that place and nothing else.
        assertEquals("[人民广场]", nearby.toString());
    }
}
