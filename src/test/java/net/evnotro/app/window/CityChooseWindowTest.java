/*
 * Checks CityChooseWindow's AddressPickerView over the city data that CityDbTesting loads. Each
 * tap lists the children of the picked row, and confirming before the last level shows a toast
 * instead of calling back. A JSON of earlier picks preselects them. openedWindow waits for the
 * city data and records the callback's four names in picked, with null for a level not picked.
 */
package net.evnotro.app.window;

import static net.evnotro.app.db.CityDbTesting.rows;
import static net.evnotro.app.db.CityDbTesting.shownPicker;
import static net.evnotro.app.db.CityDbTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.evnotro.app.R;
import net.evnotro.app.db.CityDbTesting;
import net.evnotro.app.db.entity.CityBean;
import net.evnotro.app.widget.AddressPickerView;

@RunWith(RobolectricTestRunner.class)
public class CityChooseWindowTest {
    private final List<String> picked = new ArrayList<>();

    private CityChooseWindow openedWindow() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityChooseWindow window = new CityChooseWindow(activity);
        // Waits for the city data after construction and before the callback is set or the window
        // shown.
        CityDbTesting.awaitCityData();
        window.setCallback((province, city, area, street) -> {
            for (CityBean bean : new CityBean[]{province, city, area, street}) {
                // A level with no pick gives null, so each confirmation adds exactly four entries.
                picked.add(bean == null ? null : bean.getName());
            }
        });
        return window;
    }

    @Test
    public void picksThroughTheFourLevelsLoadingTheChildrenOfEachTap() throws Exception {
        openedWindow().showChooseWindow(null);
        AddressPickerView picker = shownPicker();
        assertEquals(Arrays.asList("北京市", "上海市", "广东省"), rows(picker));

        tap(picker, "广东省");
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(picker));
        tap(picker, "深圳市");
        assertEquals(Arrays.asList("福田区", "南山区"), rows(picker));

        // With province, city and area picked but no street, confirming calls no callback and
        // shows the incomplete-address toast.
        picker.findViewById(R.id.tvSure).performClick();
        assertTrue(picked.isEmpty());
        assertEquals("地址还没有选完整哦", ShadowToast.getTextOfLatestToast());

        // Back on the city tab, the picked province's cities are loaded again.
        TabLayout tabs = picker.findViewById(R.id.tlTabLayout);
        // Tab index 1 is the city level; clicking it lists the cities of the province already
        // picked.
        tabs.getTabAt(1).view.performClick();
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(picker));
        // Taps the city and then the area in turn, leaving the street list of 天河区 shown.
        tap(picker, "广州市", "天河区");
        assertEquals(Arrays.asList("五山街道"), rows(picker));
        tap(picker, "五山街道");
        picker.findViewById(R.id.tvSure).performClick();
        assertEquals(Arrays.asList("广东省", "广州市", "天河区", "五山街道"), picked);
    }

    @Test
    public void preselectsThePicksOfTheJsonAndConfirmsThemAtItsLevel() throws Exception {
        CityChooseWindow window = openedWindow();
        // Level 2 stops at the city: the picker shows two tabs, and confirming gives two names
        // followed by two nulls.
        window.setAddressLevel(2);
        window.showChooseWindow("{\"province\":{\"idStr\":\"310000\",\"name\":\"上海市\",\"level\":\"1\"},"
                + "\"city\":{\"idStr\":\"310100\",\"name\":\"上海市\",\"level\":\"2\"}}");
        AddressPickerView picker = shownPicker();
        assertEquals(2, ((TabLayout) picker.findViewById(R.id.tlTabLayout)).getTabCount());
        rows(picker);
        RecyclerView list = picker.findViewById(R.id.rvList);
        int theme = picker.getResources().getColor(R.color.text_theme);
        // The preselected row is drawn in the theme colour, and the row before it is not.
        assertEquals(theme, ((TextView) list.getChildAt(1)).getCurrentTextColor());
        assertTrue(theme != ((TextView) list.getChildAt(0)).getCurrentTextColor());

        picker.findViewById(R.id.tvSure).performClick();
        assertEquals(Arrays.asList("上海市", "上海市", null, null), picked);
    }
}
