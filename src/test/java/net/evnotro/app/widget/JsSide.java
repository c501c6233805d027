package net.evnotro.app.widget;

import android.Manifest;
import android.view.View;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.evnotro.app.MainActivityControl;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app started as Android starts it, with camera and microphone allowed; the test plays JS:
 * it makes views through the registered view managers and hears the events sent to JS.
 */
public final class JsSide {
    public final ActivityController<MainActivityControl> controller;
    public final MainActivityControl activity;
    public final ReactApplicationContext context;
    private final List<Object[]> events = new CopyOnWriteArrayList<>();

    public JsSide() {
        controller = Robolectric.buildActivity(MainActivityControl.class).setup();
        activity = controller.get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        context = ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        context.addDeviceEventListener((name, data) -> events.add(new Object[]{name, data}));
    }

    /**
     * The view manager of that class among those the app registered.
     */
    public <M extends ViewManager<?>> M viewManager(Class<M> type) {
        for (ViewManager<?> manager : ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getViewManagers()) {
            if (type.isInstance(manager)) {
                return type.cast(manager);
            }
        }
        throw new AssertionError(type + " is not registered");
    }

    public <V extends View> V createView(ViewManager<V> manager) {
        return manager.createView(new ThemedReactContext(context, activity));
    }

    /**
     * The data of the first event of that name that JS gets within five seconds, or null.
     */
    public Object awaitEvent(String name) throws InterruptedException {
        Object[][] found = new Object[1][];
        await(() -> {
            for (Object[] event : events) {
                if (event[0].equals(name)) {
                    found[0] = event;
                    return true;
                }
            }
            return false;
        });
        return found[0] == null ? null : found[0][1];
    }

    /**
     * Lets the main thread and the app's background work run until done holds, five seconds at
     * most.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    public void close() {
        controller.pause().stop().destroy();
    }
}
