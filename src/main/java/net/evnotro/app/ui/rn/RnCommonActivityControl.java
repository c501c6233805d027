/*
 * Hosts the React Native component registered as "RnCommonActivityControl" inside a whole
 * activity. Its delegate wraps the root view for gesture handling and returns the intent extras as
 * launch options. Whatever the launcher put in the intent therefore reaches the component as its
 * initial properties. The default view turns off data binding and automatic layout setting, and
 * init does nothing.
 */
package net.evnotro.app.ui.rn;

import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.dalrerix.fastlib.base.BaseView;
import com.dalrerix.fastlib.base.IControl;
import com.dalrerix.fastlib.base.LayoutBuilder;

import net.evnotro.app.base.BaseRNActivity;

public class RnCommonActivityControl extends BaseRNActivity {


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                // The react-native-gesture-handler library needs its own root view to receive
                // touches, which a plain ReactRootView does not provide.
                return new RNGestureHandlerEnabledRootView(RnCommonActivityControl.this);
            }

            @Override
            protected Bundle getLaunchOptions() {
                // The route's parameters, put in the intent's extras, become the component's
                // initial properties.
                return getIntent().getExtras();
            }
        };
    }

    @Override
    protected BaseView createDefaultView() {
        return new BaseView() {
            @Override
            public LayoutBuilder configLayout() {
                // Both switches are off because this view has no layout or binding of its own.
                return super.configLayout().setEnableDataBinding(false).setEnableAutoSetLayout(false);
            }

            @Override
            public void init(IControl control) {

            }
        };
    }

    @Override
    protected String getMainComponentName() {
        // The delegate renders the component registered under this exact string, so a change here
        // must match the JavaScript side.
        return "RnCommonActivityControl";
    }

    @Override
    public boolean enableFragmentBack() {
        return false;
    }
}
