package net.evnotro.app.db;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import net.evnotro.app.R;
import net.evnotro.app.widget.AddressPickerView;

/**
 * Waits for the city database, and picks in the city picker as a person does.
 */
public final class CityDbTesting {

    /**
     * Waits until the seeding that DbManager.init started at the app's start has stored the
     * bundled cities.
     */
    public static void awaitCityData() throws InterruptedException {
        CityDbMapper mapper = DbManager.getInstance().getCityDbMapper();
        for (int i = 0; i < 500 && mapper.getBox().isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The address picker of the popup window on screen.
     */
    public static AddressPickerView shownPicker() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.apv);
    }

    /**
     * The names in the picker's list, as laid out on a phone screen.
     */
    public static List<String> rows(AddressPickerView picker) {
        RecyclerView list = picker.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Taps the rows with these names, one after the other.
     */
    public static void tap(AddressPickerView picker, String... names) {
        for (String name : names) {
            RecyclerView list = picker.findViewById(R.id.rvList);
            list.getChildAt(rows(picker).indexOf(name)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
