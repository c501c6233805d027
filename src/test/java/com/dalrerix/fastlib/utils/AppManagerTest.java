/*
 * Checks AppManager's tracking of live activities. findActivity returns the newest live instance
 * of a class, falls back to the older one once the newest is destroyed, and returns null for a
 * class never started. goSystemHome starts a home-category intent carrying the new-task flag.
 */
package com.dalrerix.fastlib.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalrerix.fastlib.base.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppManagerTest {

    @Test
    public void findsTheNewestLiveActivityOfTheClassAndGoesHome() {
        // BaseConfig is initialised before any activity is built, as in the other fastlib tests.
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        AppManager manager = AppManager.getAppManager();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        assertSame(second.get(), manager.findActivity(Activity.class));
        // Destroying the newest activity removes it from the manager's tracking, so the search
        // finds first.
        second.destroy();
        assertSame(first, manager.findActivity(Activity.class));
        assertNull(manager.findActivity(NeverStarted.class));

        manager.goSystemHome();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The start is recorded on the application context, where an activity start needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    public static class NeverStarted extends Activity {
    }
}
