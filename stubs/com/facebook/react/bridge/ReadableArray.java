// Stand-in for React Native (no JS runs here): a JS array handed to native code. JS objects in it
// come out as maps, JS numbers as Double.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableArray {
    private final List<?> mValues;

    ReadableArray(List<?> values) {
        mValues = values;
    }

    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(mValues);
    }
}
