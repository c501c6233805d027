/*
 * Opens the address picker through AddressChooseModule as JS would, taps down to a district and
 * checks the JSON that comes back through the callback. It waits for the city database seeded at
 * first start, and uses CityDbTesting helpers to find the shown picker, read its rows and tap
 * names in turn. Opening the window a second time must show the province list afresh.
 */
package net.evnotro.app.bridge;

import static net.evnotro.app.db.CityDbTesting.rows;
import static net.evnotro.app.db.CityDbTesting.shownPicker;
import static net.evnotro.app.db.CityDbTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.evnotro.app.R;
import net.evnotro.app.db.CityDbTesting;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.widget.AddressPickerView;
import net.evnotro.app.widget.JsSide;

@RunWith(RobolectricTestRunner.class)
public class AddressChooseModuleTest {

    @Test
    public void openWindowAnswersThePicksOfItsLevelAsJson() throws Exception {
        // Creating JsSide brings up the app and the activity the module opens its window on; the
        // instance itself is not needed later.
        new JsSide();
        // the seeding of the app's first start has ended
        CityDbTesting.awaitCityData();
        // Copy-on-write because the callback may be called from another thread than the test's.
        List<Object[]> answers = new CopyOnWriteArrayList<>();
        AddressChooseModule module = RNModuleManager.getInstance().getModule(AddressChooseModule.class);

        // Level "3" makes the picker stop after province, city and area, so there is no street
        // step.
        module.openWindow(Arguments.createMap().putString("level", "3"), answers::add);
        AddressPickerView picker = shownPicker();
        // Taps in order province, city, area; the city row repeats the province's name.
        tap(picker, "北京市", "北京市", "东城区");
        RecyclerView list = picker.findViewById(R.id.rvList);
        TextView area = (TextView) list.getChildAt(rows(picker).indexOf("东城区"));
        // The tapped area row is drawn in the theme color, showing it is selected before
        // confirming.
        assertEquals(picker.getResources().getColor(R.color.text_theme), area.getCurrentTextColor());
        picker.findViewById(R.id.tvSure).performClick();

        // The first argument of the first answer is the whole pick as a JSON string.
        JsonObject json = JsonParser.parseString((String) answers.get(0)[0]).getAsJsonObject();
        assertEquals("110000", json.getAsJsonObject("province").get("idStr").getAsString());
        assertEquals("北京市", json.getAsJsonObject("city").get("name").getAsString());
        JsonObject picked = json.getAsJsonObject("area");
        assertEquals("东城区", picked.get("name").getAsString());
        assertEquals("3", picked.get("level").getAsString());
        assertEquals("116.418757", picked.get("longitude").getAsString());
        assertEquals("39.917544", picked.get("latitude").getAsString());
        // No street key, since level 3 ends before streets.
        assertFalse(json.has("street"));

        // Opened again, the same window starts over with the provinces, each once.
        module.openWindow(Arguments.createMap(), answers::add);
        // Each province once: reopening must not append rows to the list from the previous
        // opening.
        assertEquals(Arrays.asList("北京市", "上海市", "广东省"), rows(shownPicker()));
    }
}
