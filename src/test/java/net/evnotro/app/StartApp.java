/*
 * Boots the app as the launcher would and prints a summary instead of asserting anything. The
 * launch intent comes from the package manager, that activity is built with it, and then the React
 * host's root view, the base URL, each native module and each view manager are printed.
 */
package net.evnotro.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import com.dalrerix.fastlib.base.BaseModule;
import com.dalrerix.fastlib.http.NetworkManager;

import net.evnotro.app.manager.RNModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the app starts as Android starts it, the application class and the
 * launcher activity taken from the manifest, and what came up is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest;
        // it returns null when there is none, and the next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ReactInstanceManager manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        ReactRootView rootView = manager.getAttachedRootViews().get(0);
        System.out.println("application:      " + app.getClass().getName());
        System.out.println("launcher:         " + activity.getClass().getName() + ", "
                + ((LifecycleOwner) activity).getLifecycle().getCurrentState());
        System.out.println("RN component:     " + rootView.getJSModuleName() + " in " + rootView.getClass().getSimpleName());
        System.out.println("base URL:         " + NetworkManager.getInstance().getUrl());
        for (NativeModule module : manager.getNativeModules()) {
            // A module counts as managed only when RNModuleManager returns that very instance for
            // its class; library modules such as the picker are flagged instead.
            boolean managed = module instanceof BaseModule
                    && RNModuleManager.getInstance().getModule(((BaseModule) module).getClass()) == module;
            System.out.println("module:           " + module.getName() + (managed ? "" : "  (not an app BaseModule)"));
        }
        for (ViewManager viewManager : manager.getViewManagers()) {
            System.out.println("view manager:     " + viewManager.getName());
        }
    }
}
