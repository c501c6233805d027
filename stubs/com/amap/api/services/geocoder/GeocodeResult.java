// Stand-in for AMap's search web service (com.amap.api.services): a forward geocode's result, which
// this stand-in never produces.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
