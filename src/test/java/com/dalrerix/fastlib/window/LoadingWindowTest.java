/*
 * Checks LoadingWindow timing on a real Activity. A dismiss that comes right after showing is held
 * until the window has been up 800 ms. A recycled window can be shown again later. The main looper
 * is idled after each show so that the popup is actually displayed before it is checked.
 */
package com.dalrerix.fastlib.window;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingWindowTest {

    @Test
    public void anEarlyDismissIsPutOffUntilTheWindowHasShown800ms() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingWindow window = new LoadingWindow(activity);
        window.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // Dismiss is called at once after showing, so the popup stays up for now.
        window.dismiss();
        assertTrue(popup.isShowing());
        // Sleeping 1000 ms goes past the 800 ms minimum, and then idling runs the deferred
        // dismiss.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aRecycledWindowShowsAgainLater() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingWindow window = new LoadingWindow(activity);
        window.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        window.recycle();
        // Waits 850 ms, past the 800 ms minimum, before the same window is shown again.
        Thread.sleep(850);

        window.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
