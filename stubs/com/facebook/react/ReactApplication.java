// Stand-in for React Native (no JS runs here): the application that owns the RN host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
