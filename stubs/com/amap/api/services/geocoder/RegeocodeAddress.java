// Stand-in for AMap's search web service (com.amap.api.services): the address of a point, from the
// stand-in's place file.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city, district, adcode and business area come from the nearest place within
 * Places.REGION_METRES (empty when there is none); building and street number from the nearest
 * place within the query's radius; the POIs are the places within that radius, nearest first.
 */
public class RegeocodeAddress {
    private String province = "";
    private String city = "";
    private String district = "";
    private String adCode = "";
    private String building = "";
    private String streetNumber = "";
    private final List<BusinessArea> businessAreas = new ArrayList<>();
    private final List<PoiItem> pois;

    RegeocodeAddress(LatLonPoint point, float radius) {
        PoiItem region = Places.nearest(point, Places.REGION_METRES);
        if (region != null) {
            province = region.getProvinceName();
            city = region.getCityName();
            district = region.getAdName();
            adCode = region.getAdCode();
            businessAreas.add(new BusinessArea(region.getBusinessArea()));
        }
        pois = Places.within(point, radius);
        if (!pois.isEmpty()) {
            building = pois.get(0).getTitle();
            streetNumber = pois.get(0).getSnippet();
        }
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

    public String getAdCode() {
        return adCode;
    }

    public String getFormatAddress() {
        return province + city + district + streetNumber;
    }

    public List<BusinessArea> getBusinessAreas() {
        return businessAreas;
    }

    public String getBuilding() {
        return building;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
