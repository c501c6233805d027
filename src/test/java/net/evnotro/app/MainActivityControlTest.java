/*
 * Drives the launcher activity MainActivityControl through Robolectric and checks what it wires
 * up: the React Native host with its native modules and view managers in a fixed order, the
 * network base URL, and the lifecycle and permission events posted on the default EventBus. Each
 * test instance registers itself on the bus before the test and unregisters after, so its two
 * @Subscribe methods fill one shared list that the tests then compare. The base-URL test runs the
 * application's onCreate again after saving a URL. The permission test sends a request from
 * DataModule and answers it through the activity's permission callback.
 */
package net.evnotro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.lifecycle.Lifecycle;

import com.altelin.Ktx;
import com.altelin.lifecycle.KtxActivityManger;
import com.altelin.utils.PermissionManger;
import com.beefe.picker.PickerViewModule;
import com.dalrerix.fastlib.base.BaseModule;
import com.dalrerix.fastlib.http.NetworkManager;
import com.dalrerix.fastlib.utils.SpHelper;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.evnotro.app.bridge.AddressChooseModule;
import net.evnotro.app.bridge.AudioRecorderManager;
import net.evnotro.app.bridge.BaiduFaceModule;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.bridge.MapModule;
import net.evnotro.app.bridge.PayModule;
import net.evnotro.app.bridge.QrCodeModule;
import net.evnotro.app.bridge.RNBridgeModule;
import net.evnotro.app.bridge.RNSoundModule;
import net.evnotro.app.bridge.WindowModule;
import net.evnotro.app.consts.PermissionGroup;
import net.evnotro.app.event.MainActivityLifeEvent;
import net.evnotro.app.event.PermissionsEvent;
import net.evnotro.app.manager.RNModuleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityControlTest {
    /**
     * Shared sink for both subscribers: a lifecycle event adds only its state value, while a
     * permission event is added whole, so a test can compare a plain list of states or cast an
     * element back to PermissionsEvent.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registration happens before any activity is built, so events posted during setup reach
        // this instance; unregistering in tearDown keeps the process-wide default bus from holding
        // a finished test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLifeEvent(MainActivityLifeEvent event) {
        // Keeps the state value rather than the event, so the teardown check can compare against a
        // list of integers.
        events.add(event.getState());
    }

    @Subscribe
    public void onPermissionsEvent(PermissionsEvent event) {
        events.add(event);
    }

    @Test
    public void appStartsToTheLauncherWithEveryModuleAndViewManager() {
        // setup() runs create, start, postCreate, resume and visible, which is why the lifecycle
        // must be RESUMED next.
        ActivityController<MainActivityControl> controller = Robolectric.buildActivity(MainActivityControl.class).setup();
        MainActivityControl activity = controller.get();

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertSame(app, Ktx.app);
        assertSame(activity, KtxActivityManger.INSTANCE.getCurrentActivity());
        assertEquals("https://api.app.example/", NetworkManager.getInstance().getUrl());
        // The cast requires the manifest's application class to be MainApplication.
        ReactInstanceManager manager = ((MainApplication) app).getReactNativeHost().getReactInstanceManager();
        // Index 0 is taken, so the activity must have attached its root view during setup.
        ReactRootView rootView = manager.getAttachedRootViews().get(0);
        assertTrue(rootView instanceof RNGestureHandlerEnabledRootView);
        assertEquals("XmSzsqApp", rootView.getJSModuleName());
        assertSame(activity, manager.getCurrentReactContext().getCurrentActivity());

        List<String> modules = new ArrayList<>();
        for (NativeModule module : manager.getNativeModules()) {
            modules.add(module.getName());
        }
        // Order is asserted, not just membership, so a change in the order modules are registered
        // fails this line.
        assertEquals(Arrays.asList("JPushModule", "RNBridgeModule", "BaiduFaceModule", "MapModule", "WindowModule",
                "DataModule", "PayModule", "PickerViewModule", "AudioRecorderManager", "RNSound", "QrCodeModule",
                "AddressChooseModule", "WeChat"), modules);
        for (Class<? extends BaseModule> module : Arrays.asList(RNBridgeModule.class, BaiduFaceModule.class,
                MapModule.class, WindowModule.class, DataModule.class, PayModule.class, AudioRecorderManager.class,
                RNSoundModule.class, QrCodeModule.class, AddressChooseModule.class)) {
            // Each app module in the bridge must be an instance held by RNModuleManager, so native
            // code calling getModule reaches the same object JS calls.
            assertTrue(manager.getNativeModules().contains(RNModuleManager.getInstance().getModule(module)));
        }
        // PickerViewModule is not one of the BaseModule classes checked above, so it is checked by
        // position instead; index 7 matches its place in the name list.
        assertTrue(manager.getNativeModules().get(7) instanceof PickerViewModule);
        List<String> viewManagers = new ArrayList<>();
        for (ViewManager viewManager : manager.getViewManagers()) {
            viewManagers.add(viewManager.getName());
        }
        assertEquals(Arrays.asList("MapView", "RecordRnView", "VideoRnView", "QRCodeView", "VRPlayerView",
                "RSSignatureView"), viewManagers);

        // Back goes to the system home; the launcher stays.
        activity.onBackPressed();
        // Back does not finish the activity; instead a home intent is started, checked next.
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Tearing down through pause, stop and destroy makes the activity post its remaining
        // lifecycle events.
        controller.pause().stop().destroy();
        // The exact sequence of state values posted from setup through destroy; any added, dropped
        // or reordered post changes it.
        assertEquals(Arrays.asList(1, 2, 3, 5), events);
        // After destroy the React context no longer points at the activity.
        assertNull(manager.getCurrentReactContext().getCurrentActivity());
    }

    @Test
    public void savedBaseUrlComesBeforeTheDefault() {
        // commit() writes synchronously, so the value under "base_url" is stored before onCreate
        // reads it.
        SpHelper.getInstance().edit().putString("base_url", "http://localhost:8080/").commit();
        ((MainApplication) app).onCreate();
        // The saved URL wins over the default asserted in the first test.
        assertEquals("http://localhost:8080/", NetworkManager.getInstance().getUrl());
    }

    @Test
    public void mustPermissionsAreAskedForWhenJsRequestsThem() {
        ActivityController<MainActivityControl> controller = Robolectric.buildActivity(MainActivityControl.class).setup();
        MainActivityControl activity = controller.get();
        // Drops the lifecycle states posted during setup, so afterwards only permission events
        // land in the list.
        events.clear();
        RNModuleManager.getInstance().getModule(DataModule.class).requestMustPermission();
        // Runs the work the request posted to the main looper; without it no permission request
        // would have been made yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks for exactly the MUST group, in the same order.
        assertArrayEquals(PermissionGroup.MUST, request.requestedPermissions);
        // Refused: the launcher stays.
        int[] results = new int[PermissionGroup.MUST.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // All results denied: the activity handles the refusal without finishing.
        activity.onRequestPermissionsResult(request.requestCode, PermissionGroup.MUST, results);
        assertFalse(activity.isFinishing());
        // Granted: MUST ends quietly; the shared PermissionManger hears of it first.
        List<String> heard = new ArrayList<>();
        // Registered under the same request code, so PermissionManger hears the grant that the
        // activity passes on.
        PermissionManger.INSTANCE.addPermissionListener(request.requestCode, new PermissionManger.PermissionListener() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                heard.addAll(perms);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
            }
        });
        // Granting in the shadow application first keeps checkSelfPermission in agreement with the
        // results array passed next.
        shadowOf(app).grantPermissions(PermissionGroup.MUST);
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, PermissionGroup.MUST, results);
        // The listener gets the MUST permissions in their declared order.
        assertEquals(Arrays.asList(PermissionGroup.MUST), heard);
        // Granting MUST posts no PermissionsEvent.
        assertTrue(events.isEmpty());

        // Any other group is announced to the views waiting for it.
        shadowOf(app).grantPermissions(PermissionGroup.QR_CODE);
        // The event is read right after this call with no looper idle, so for an already granted
        // group it is posted within the call.
        activity.requestRuntimePermissions(PermissionGroup.QR_CODE);
        PermissionsEvent event = (PermissionsEvent) events.get(0);
        assertSame(PermissionGroup.QR_CODE, event.getPermission());
        assertTrue(event.isSuccess());
        // Torn down so the activity's lifecycle events do not carry into later work.
        controller.pause().stop().destroy();
    }
}
