// Stand-in for react-native-wechat-lib's module (React Native plug-in; WeChat's sign-in and
// sharing are not rebuilt): present under its name, with no method that the app's code calls.
package com.theweflex.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class WeChatModule extends ReactContextBaseJavaModule {
    public WeChatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WeChat";
    }
}
