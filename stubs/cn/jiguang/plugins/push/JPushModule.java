// Stand-in for jpush-react-native's module (React Native plug-in; the JPush push service is not
// rebuilt): present under its name; registering the activity lifecycle keeps nothing.
package cn.jiguang.plugins.push;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class JPushModule extends ReactContextBaseJavaModule {
    public JPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JPushModule";
    }

    public static void registerActivityLifecycle(Application application) {
    }
}
