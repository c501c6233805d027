// Stand-in for React Native (no JS runs here): holds the interface of the device event emitter,
// through which native code sends events to JS (see ReactApplicationContext.getJSModule).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
