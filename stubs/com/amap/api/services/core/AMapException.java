// Stand-in for AMap's search web service (com.amap.api.services): its checked error.
package com.amap.api.services.core;

/**
 * Checked error of the search and geocoding clients.
 */
public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
