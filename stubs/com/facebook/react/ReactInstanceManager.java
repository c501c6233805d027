// Stand-in for React Native (no JS runs here): creates the ReactApplicationContext and asks every
// package for its modules and view managers when a root view starts the app. The JS side is played
// by callers (tests, the README's example) through the modules, the view managers and the
// context's event listeners.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final List<ViewManager> mViewManagers = new ArrayList<>();
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private ReactApplicationContext mCurrentReactContext;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /**
     * Builds the context once: every package's modules and view managers, in package order. A
     * module name met twice is refused, as RN refuses it.
     */
    public ReactApplicationContext getOrCreateReactContext() {
        if (mCurrentReactContext != null) {
            return mCurrentReactContext;
        }
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if (names.contains(module.getName())) {
                    throw new IllegalStateException("Native module " + module.getName() + " is registered twice");
                }
                names.add(module.getName());
                mNativeModules.add(module);
            }
            mViewManagers.addAll(reactPackage.createViewManagers(context));
        }
        mCurrentReactContext = context;
        return context;
    }

    /**
     * Null until a root view has started the app.
     */
    public ReactApplicationContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public List<NativeModule> getNativeModules() {
        return mNativeModules;
    }

    public List<ViewManager> getViewManagers() {
        return mViewManagers;
    }

    public List<ReactRootView> getAttachedRootViews() {
        return mAttachedRootViews;
    }

    void attachRootView(ReactRootView rootView) {
        getOrCreateReactContext();
        mAttachedRootViews.add(rootView);
    }

    void detachRootView(ReactRootView rootView) {
        mAttachedRootViews.remove(rootView);
    }

    public void onHostResume(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.setCurrentActivity(activity);
        }
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentReactContext != null && mCurrentReactContext.getCurrentActivity() == activity) {
            mCurrentReactContext.setCurrentActivity(null);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
