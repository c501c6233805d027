/*
 * Drives BaseActivity subclasses through Robolectric's activity lifecycle. The tests check that a
 * control initialises its model and view, binds the layout and shows state views. They also check
 * that it registers with EventBus only while it is alive, shows a loading window, and completes or
 * refuses runtime permission requests. TestControl, TestModel and TestView record their init
 * calls, events and destruction. DefaultViewControl supplies its own view with binding and auto
 * layout turned off. PermissionControl records what reaches permissionsComplete, and
 * StayingControl changes only the refusal rule. setUp gives BaseConfig the application before any
 * activity is built.
 */
package com.dalrerix.fastlib.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.dalrerix.fastlib.R;
import com.dalrerix.fastlib.databinding.BaseFastLayoutBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void screenStartsWithModelAndViewAndShowsStates() {
        // setup() takes the activity through create, start and resume, so init, binding and
        // EventBus registration have all happened before the asserts below.
        ActivityController<TestControl> controller = Robolectric.buildActivity(TestControl.class).setup();
        TestControl control = controller.get();

        // model, view and page are initialised with the control, the layout bound to both
        assertSame(control, control.mModel.control);
        assertSame(control, control.mView.control);
        assertTrue(control.initCalled);
        // The layout id named in TestView.configLayout yields a BaseFastLayoutBinding whose
        // control and data variables are set to the control and its model.
        BaseFastLayoutBinding bind = (BaseFastLayoutBinding) control.mView.getBind();
        assertSame(control, bind.getControl());
        assertSame(control.mModel, bind.getData());
        ViewGroup content = control.findViewById(R.id.root_content);
        // The bound root ends up as child 0 of the root_content container.
        assertSame(bind.getRoot(), content.getChildAt(0));

        // After TYPE_ERROR and then TYPE_LOADING, the error view is child 0 and the loading view
        // is child 1. Showing one state hides the other, and TYPE_SUCCESS hides the loading view.
        ViewGroup state = control.findViewById(R.id.state_layout);
        control.mView.showState(IStateLayout.TYPE_ERROR);
        View error = state.getChildAt(0);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error state view carries a btn_try button.
        assertTrue(error.findViewById(R.id.btn_try) != null);
        control.mView.showState(IStateLayout.TYPE_LOADING);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, state.getChildAt(1).getVisibility());
        control.mView.showState(IStateLayout.TYPE_SUCCESS);
        assertEquals(View.GONE, state.getChildAt(1).getVisibility());

        // @BindEventBus: subscribed while alive
        EventBus.getDefault().post("hello");
        // onEvent declares no thread mode, so EventBus delivers on the posting thread and the
        // field is already set when post returns.
        assertEquals("hello", control.event);
        // Destroying the activity must both run the view's onDestroy and unregister the control
        // from EventBus.
        controller.destroy();
        assertTrue(control.mView.destroyed);
        assertFalse(EventBus.getDefault().isRegistered(control));
    }

    @Test
    public void defaultViewWithoutAutoLayoutStillShowsTheLoadingWindow() {
        // This control supplies its own BaseView with data binding and automatic layout off, and
        // it sets a plain FrameLayout as content in init.
        ActivityController<DefaultViewControl> controller = Robolectric.buildActivity(DefaultViewControl.class).setup();
        DefaultViewControl control = controller.get();

        // No model instance is created for this control.
        assertNull(control.mModel);
        control.mView.showLoadingWindow();
        // Idling the main looper runs any posted show before the popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup content holds a container whose first child is a ProgressBar.
        View loading = ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertTrue(((ViewGroup) loading).getChildAt(0) instanceof ProgressBar);
        // the view recycles its window with the page
        controller.destroy();
        assertFalse(popup.isShowing());
    }

    @Test
    public void grantedPermissionsCompleteWithTheRequestedGroup() {
        PermissionControl control = Robolectric.buildActivity(PermissionControl.class).setup().get();
        String[] group = {Manifest.permission.CAMERA};

        // CAMERA is not yet granted, so a system request is made and permissionsComplete is not
        // called yet.
        control.requestRuntimePermissions(group);
        assertNull(control.completed);
        ShadowActivity.PermissionsRequest request = shadowOf(control).getLastRequestedPermission();
        assertArrayEquals(group, request.requestedPermissions);

        // Robolectric only records the request. The test grants the permission and calls the
        // result callback itself, using the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        control.onRequestPermissionsResult(request.requestCode, group, new int[]{PackageManager.PERMISSION_GRANTED});
        // assertSame checks that the callback receives the very array the caller passed.
        assertSame(group, control.completed);

        // already granted: at once
        String[] again = {Manifest.permission.CAMERA};
        control.requestRuntimePermissions(again);
        // With the permission already granted, completion is reported at once, with no system
        // request.
        assertSame(again, control.completed);
    }

    @Test
    public void refusalClosesThePageOnlyWhenPermissionsRefuseExit() {
        String[] group = {Manifest.permission.RECORD_AUDIO};
        PermissionControl exits = Robolectric.buildActivity(PermissionControl.class).setup().get();
        // StayingControl differs from PermissionControl only in permissionsRefuseExit returning
        // false.
        PermissionControl stays = Robolectric.buildActivity(StayingControl.class).setup().get();

        // Both controls get the same denied result, and neither reports completion.
        for (PermissionControl control : new PermissionControl[]{exits, stays}) {
            control.requestRuntimePermissions(group);
            int code = shadowOf(control).getLastRequestedPermission().requestCode;
            control.onRequestPermissionsResult(code, group, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull(control.completed);
        }
        // Only the control that keeps the default permissionsRefuseExit finishes on refusal.
        assertTrue(exits.isFinishing());
        assertFalse(stays.isFinishing());
    }

    @BindEventBus
    public static class TestControl extends BaseActivity<TestModel, TestView> {
        /**
         * Set by init, which the base class calls during creation.
         */
        boolean initCalled;
        /**
         * Holds the last String event received from EventBus.
         */
        Object event;

        @Override
        protected void init(Bundle savedInstanceState) {
            initCalled = true;
        }

        @Subscribe
        public void onEvent(String event) {
            this.event = event;
        }
    }

    /**
     * Records the control that its init received.
     */
    public static class TestModel extends BaseModel {
        IControl control;

        @Override
        public void init(IControl control) {
            this.control = control;
        }
    }

    /**
     * Names base_fast_layout explicitly and records the control it was initialised with and
     * whether onDestroy ran.
     */
    public static class TestView extends BaseView<BaseFastLayoutBinding> {
        IControl control;
        boolean destroyed;

        @Override
        public LayoutBuilder configLayout() {
            return super.configLayout().setLayoutId(R.layout.base_fast_layout);
        }

        @Override
        public void init(IControl control) {
            this.control = control;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            destroyed = true;
        }
    }

    /**
     * As the app's RN pages: no view type, no layout of its own.
     */
    public static class DefaultViewControl extends BaseActivity<BaseModel, BaseView> {
        @Override
        protected BaseView createDefaultView() {
            return new BaseView() {
                @Override
                public LayoutBuilder configLayout() {
                    // Turns off data binding and automatic content setting, so the activity must
                    // set a content view itself.
                    return super.configLayout().setEnableDataBinding(false).setEnableAutoSetLayout(false);
                }

                @Override
                public void init(IControl control) {

                }
            };
        }

        @Override
        protected void init(Bundle savedInstanceState) {
            // Without auto layout, the activity sets its own content here.
            setContentView(new FrameLayout(this));
        }
    }

    public static class PermissionControl extends DefaultViewControl {
        /**
         * Null until permissionsComplete runs, so null means the group has not completed.
         */
        String[] completed;

        @Override
        protected void permissionsComplete(String[] permissions) {
            completed = permissions;
        }
    }

    public static class StayingControl extends PermissionControl {
        @Override
        public boolean permissionsRefuseExit() {
            return false;
        }
    }
}
