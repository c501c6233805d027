// Stand-in for React Native (no JS runs here): a native module, found by JS under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
