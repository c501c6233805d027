// Stand-in for AMap's location client (a device): a fix with its address, or an error code.
package com.amap.api.location;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

/**
 * A device fix (error code 0, GPS type 1) with the address of the nearest place of the stand-in's
 * place file, or, with no fix, error code NO_FIX.
 */
public class AMapLocation extends android.location.Location {
    private static final int NO_FIX = 13;
    private int errorCode;
    private String errorInfo = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String adCode = "";

    AMapLocation(android.location.Location fix) {
        super(fix == null ? new android.location.Location("lbs") : fix);
        if (fix == null) {
            errorCode = NO_FIX;
            errorInfo = "no location fix";
            return;
        }
        PoiItem place = Places.nearest(new LatLonPoint(getLatitude(), getLongitude()), Places.REGION_METRES);
        if (place != null) {
            province = place.getProvinceName();
            city = place.getCityName();
            district = place.getAdName();
            street = place.getSnippet();
            adCode = place.getAdCode();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return errorCode == 0 ? 1 : 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAdCode() {
        return adCode;
    }
}
