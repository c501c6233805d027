// Stand-in for AMap's search web service (com.amap.api.services): one place of the place file.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String adCode;
    private final String businessArea;
    private final LatLonPoint latLonPoint;

    /**
     * Takes one split place-file line: nine fields in getter order, latitude before longitude;
     * AMap's constructor takes id, point, title, snippet.
     */
    PoiItem(String[] f) {
        title = f[0];
        snippet = f[1];
        provinceName = f[2];
        cityName = f[3];
        adName = f[4];
        adCode = f[5];
        businessArea = f[6];
        latLonPoint = new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8]));
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
