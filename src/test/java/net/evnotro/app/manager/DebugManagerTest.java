/*
 * Drives the debug kit's host switcher through its popup twice: once picking an entry of the host
 * list, once typing a host. Each round checks the url NetworkManager now uses; the first round
 * also checks the CHANGE_HOST event sent to JS, the second the saved preference. JsSide supplies
 * the application and the events, and open clicks a kit and waits until a new popup is showing.
 */
package net.evnotro.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.dalrerix.fastlib.http.NetworkManager;

import java.util.List;

import net.evnotro.app.R;
import net.evnotro.app.widget.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugManagerTest {

    /**
     * The debug kit's host switcher saves the chosen host, switches the app's requests to it and
     * tells JS.
     */
    @Test
    public void debugKitSwitchesTheHostAndTellsJs() throws Exception {
        JsSide js = new JsSide();
        Application app = js.activity.getApplication();
        List<AbstractKit> kits = DoraemonKit.getKits();
        // The kits keep a fixed order, so index 0 is the host switcher used below.
        assertEquals(ChangUrlKit.class, kits.get(0).getClass());
        assertEquals(TestlKit.class, kits.get(1).getClass());
        assertEquals("切换地址", app.getString(kits.get(0).getName()));

        View window = open(kits.get(0), app);
        RecyclerView hosts = window.findViewById(R.id.rv);
        // A height spec of 0 is UNSPECIFIED with size 0, so the list lays out every row and
        // position 1 has a view holder.
        hosts.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        hosts.layout(0, 0, 600, hosts.getMeasuredHeight());
        // Picks the second host in the list.
        hosts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the own-host box is ticked but left empty: the list's choice counts
        ((CheckBox) window.findViewById(R.id.cb_et)).setChecked(true);
        // Applies the choice: the box is ticked but the text is empty, so the list entry is used.
        window.findViewById(R.id.tv_confirm).performClick();
        assertEquals("https://api-test.service.example/", NetworkManager.getInstance().getUrl());
        // awaitEvent returns the JSON payload sent to JS under this event name.
        assertEquals("{\"host\":\"https://api-test.service.example/\"}", js.awaitEvent("CHANGE_HOST"));

        // Opens a fresh popup; open ignores the one already shown in the first round.
        window = open(kits.get(0), app);
        ((CheckBox) window.findViewById(R.id.cb_et)).setChecked(true);
        ((EditText) window.findViewById(R.id.et)).setText("http://127.0.0.1:8080/");
        window.findViewById(R.id.tv_confirm).performClick();
        assertEquals("http://127.0.0.1:8080/", NetworkManager.getInstance().getUrl());
        assertEquals("http://127.0.0.1:8080/",
                app.getSharedPreferences("app_sp", Context.MODE_PRIVATE).getString("base_url", null));
        js.close();
    }

    private static View open(AbstractKit kit, Application app) throws InterruptedException {
        // Remembered so that only a popup opened by this click counts, not one left from an
        // earlier call.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        kit.onClick(app);
        // The popup appears asynchronously, so JsSide.await checks repeatedly until it is showing
        // and reports whether that happened.
        assertTrue(JsSide.await(() -> shadowOf(app).getLatestPopupWindow() != before
                && shadowOf(app).getLatestPopupWindow().isShowing()));
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }
}
