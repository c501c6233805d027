/*
 * Checks CommonInfoWindow, shown through showPopupWindow and found as Robolectric's latest
 * PopupWindow. It covers the dimmed background, that a touch beside the content leaves the window
 * open, and which code the callback gets for a dismissal and for the right button. It also checks
 * which context the window uses when built on the application. The plain Application class stands
 * in for the app's own, and BaseConfig is initialised with it before each test.
 */
package net.evnotro.app.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dalrerix.fastlib.base.BaseConfig;

import net.evnotro.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseWindowTest {
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void windowShowsDimmedAndReportsItsDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonInfoWindow window = new CommonInfoWindow(activity, CommonInfoWindow.createBuilder().setInfo("info"));
        window.setCallback(clicks::add);

        PopupWindow popup = show(window);
        ViewGroup root = (ViewGroup) popup.getContentView();
        // 0x4C000000 is black with alpha 0x4C, that is 76 of 255, about 30 % opacity.
        assertEquals(0x4C000000, ((ColorDrawable) root.getBackground()).getColor());
        // setOutSideDismiss(false): a touch beside the content keeps it
        root.performClick();
        assertTrue(popup.isShowing());

        // dismiss reports CANCEL as the single entry in clicks.
        window.dismiss();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(CommonInfoWindow.CANCEL), clicks);

        clicks.clear();
        // Shown again, the right button both closes the window and reports RIGHT_BTN; clicks was
        // cleared, so only this entry counts.
        show(window).getContentView().findViewById(R.id.tv_right).performClick();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(CommonInfoWindow.RIGHT_BTN), clicks);
    }

    @Test
    public void windowOnTheApplicationContextShowsOverTheCurrentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonInfoWindow window = new CommonInfoWindow(RuntimeEnvironment.getApplication(), CommonInfoWindow.createBuilder());

        // Built on the application context, the window takes the resumed activity as its context,
        // the very same object.
        assertSame(activity, window.getContext());
        show(window);
    }

    private static PopupWindow show(CommonInfoWindow window) {
        window.showPopupWindow();
        // The main looper is drained so that anything posted while showing runs before the latest
        // popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
