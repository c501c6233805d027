// Stand-in for React Native (no JS runs here): a JS object handed to native code.
package com.facebook.react.bridge;

import java.util.HashMap;

public class ReadableMap {
    protected final HashMap<String, Object> mValues = new HashMap<>();

    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    /**
     * Null for a missing key or a JS null; a value of another type throws ClassCastException.
     */
    public String getString(String name) {
        return (String) mValues.get(name);
    }
}
