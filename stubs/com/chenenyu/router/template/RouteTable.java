// Stand-in for chenenyu Router (not on Maven Central): a module's table of route paths to
// activity or fragment classes, which Router loads.
package com.chenenyu.router.template;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
