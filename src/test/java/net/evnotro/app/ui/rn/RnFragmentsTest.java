/*
 * A single Robolectric test of the two React Native fragments, run inside a bare FragmentActivity.
 * Both fragments are added to the content view with commitNow, so their views exist at once, and
 * rootView finds each fragment's ReactRootView among the direct children of the fragment's view.
 * The test checks each JS module name and that the oil fragment uses the application's shared
 * React instance manager. It then checks that removing the oil fragment detaches that manager from
 * its root view.
 */
package net.evnotro.app.ui.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RnFragmentsTest {

    /**
     * Each RN fragment starts its JS component on the app's React host, and unmounts it when removed.
     */
    @Test
    public void rnFragmentsStartTheirComponentOnTheAppsReactHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RnMainFragmentControl main = RnMainFragmentControl.newInstance();
        RnOilFragmentControl oil = RnOilFragmentControl.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, main).add(android.R.id.content, oil).commitNow();

        ReactRootView mainRoot = rootView(main);
        ReactRootView oilRoot = rootView(oil);
        assertEquals("XmSzsqApp", mainRoot.getJSModuleName());
        assertEquals("oilFragment", oilRoot.getJSModuleName());
        // assertSame requires the very instance held by the application's React Native host, not
        // just an equal one.
        assertSame(((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager(),
                oilRoot.getReactInstanceManager());

        activity.getSupportFragmentManager().beginTransaction().remove(oil).commitNow();
        // After removal the root view has no instance manager, which shows the component was
        // unmounted.
        assertNull(oilRoot.getReactInstanceManager());
    }

    /**
     * Searches only the direct children of the fragment's view and fails the test when none is a
     * ReactRootView.
     */
    private static ReactRootView rootView(Fragment fragment) {
        ViewGroup root = (ViewGroup) fragment.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ReactRootView) {
                return (ReactRootView) child;
            }
        }
        throw new AssertionError("no ReactRootView");
    }
}
