// Stand-in for React Native (no JS runs here): the RN context of the application. Events that
// native code emits through RCTDeviceEventEmitter go to the listeners that the JS side (a test,
// the README's example) adds here.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
    private final List<RCTDeviceEventEmitter> mEventListeners = new CopyOnWriteArrayList<>();
    private final RCTDeviceEventEmitter mEmitter = (eventName, data) -> {
        for (RCTDeviceEventEmitter listener : mEventListeners) {
            listener.emit(eventName, data);
        }
    };
    private WeakReference<Activity> mCurrentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * The JS modules native code may call: here only the device event emitter.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        return jsInterface.cast(mEmitter);
    }

    public void addDeviceEventListener(RCTDeviceEventEmitter listener) {
        mEventListeners.add(listener);
    }
}
