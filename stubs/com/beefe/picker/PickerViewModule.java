// Stand-in for react-native-picker's module (React Native plug-in; no JS runs here): a plain RN
// module, not one of the app's BaseModules, with no method that the app's code calls.
package com.beefe.picker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PickerViewModule extends ReactContextBaseJavaModule {
    public PickerViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PickerViewModule";
    }
}
