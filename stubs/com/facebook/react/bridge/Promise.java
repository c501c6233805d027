// Stand-in for React Native (no JS runs here): the JS promise a module method settles.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
