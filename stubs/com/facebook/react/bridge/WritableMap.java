// Stand-in for React Native (no JS runs here): a map native code fills for JS.
package com.facebook.react.bridge;

public class WritableMap extends ReadableMap {
    public WritableMap putString(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public WritableMap putDouble(String key, double value) {
        mValues.put(key, value);
        return this;
    }
}
