// Stand-in for react-native-gesture-handler's root view (React Native plug-in; no JS runs here):
// an RN root view, as no gestures reach JS.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
