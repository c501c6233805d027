/*
 * Checks the two kinds of popup the WindowModule shows over the running MainActivityControl: a
 * dialog whose button taps go back through the callback, and a loading window that closes only
 * after a delay. Each test starts the activity through its full start-up in setUp and takes the
 * module from the RNModuleManager singleton. It finds the popup that was just shown with
 * latestPopup, which first runs the work waiting on the main looper.
 */
package net.evnotro.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.evnotro.app.MainActivityControl;
import net.evnotro.app.R;
import net.evnotro.app.manager.RNModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WindowModuleTest {
    private ActivityController<MainActivityControl> controller;
    private MainActivityControl activity;
    private WindowModule module;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so the module has an
        // activity to show its popups over.
        controller = Robolectric.buildActivity(MainActivityControl.class).setup();
        activity = controller.get();
        module = RNModuleManager.getInstance().getModule(WindowModule.class);
    }

    @After
    public void tearDown() {
        // Runs the lifecycle down in order, so no activity is left resumed for the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void showWindowAnswersWithTheButtonIndex() {
        List<Object> answers = new ArrayList<>();
        ReadableMap data = Arguments.createMap().putString("title", "版本").putString("content", "有新版本")
                .putString("leftStr", "稍后").putString("rightStr", "更新");
        // The callback gets its arguments as an array; they are kept so the tapped button's index
        // can be checked afterwards.
        module.showWindow(data, args -> answers.addAll(Arrays.asList(args)));
        View content = latestPopup().getContentView();
        assertEquals("版本", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("有新版本", ((TextView) content.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("稍后", ((TextView) content.findViewById(R.id.tv_left)).getText().toString());
        content.findViewById(R.id.tv_right).performClick();
        // A single call with index 1 is expected, so tapping the right button answers 1.
        assertEquals(Arrays.asList(1), answers);

        // one button only, and no callback from JS: the tap just closes it
        module.showWindow(Arguments.createMap().putString("onlyRightBtn", "1"), null);
        PopupWindow popup = latestPopup();
        // With onlyRightBtn set, the left button is hidden instead of being shown with empty text.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tv_left).getVisibility());
        popup.getContentView().findViewById(R.id.tv_right).performClick();
        // The callback is null here, so the tap must close the window without calling anything.
        assertFalse(popup.isShowing());
    }

    @Test
    public void loadingShowsOverTheLauncherUntilDismissed() throws InterruptedException {
        // nothing shown yet: dismissing does nothing
        module.dismissLoading();
        // Each test gets its own application, so no popup has been shown before this point.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        module.showLoading();
        PopupWindow loading = latestPopup();
        // The loading window is built with the activity as its context, not with the application.
        assertSame(activity, loading.getContentView().getContext());
        // shown for 800 ms at least, then gone
        module.dismissLoading();
        // Sleeps in real time and runs the main looper on each turn, so the delayed dismissal can
        // happen; 300 turns of 10 ms cap the wait at about 3 s.
        for (int i = 0; i < 300 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    /**
     * Fails with an exception if no popup was ever shown, because getLatestPopupWindow then
     * returns null.
     */
    private static PopupWindow latestPopup() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
