/*
 * Base for React Native native modules: it keeps the React application context so subclasses can
 * read string arguments from JS maps and push named events back to JavaScript through the device
 * event emitter.
 */
package com.dalrerix.fastlib.base;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * <p>描述：RN 原生模块基类</p>
 */
public abstract class BaseModule extends ReactContextBaseJavaModule {
    protected ReactApplicationContext context;

    public BaseModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    /**
     * The string under key, or "" when the map or the key is missing.
     */
    public String getValue(String key, ReadableMap map) {
        // Guards both a null map and an absent key, so callers can treat "" as not given.
        if (map == null || !map.hasKey(key)) {
            return "";
        }
        return map.getString(key);
    }

    /**
     * 发送事件到 JS
     */
    public void sendEvent(String eventName, Object data) {
        // Emits to the JS listeners registered under eventName.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }
}
