// Stand-in for React Native (no JS runs here): makes the maps and arrays that cross the bridge.
package com.facebook.react.bridge;

import java.util.List;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    /**
     * An array as JS would send it: maps stand for JS objects, Double for JS numbers.
     */
    public static ReadableArray fromList(List<?> list) {
        return new ReadableArray(list);
    }
}
