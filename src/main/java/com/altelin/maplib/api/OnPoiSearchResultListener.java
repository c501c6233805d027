/*
 * Abstract listener that turns both POI search results and reverse-geocode results into Location
 * lists and hands each list to onPoiResult. For POI results, items with a null or zero coordinate
 * are skipped, and province, city and area come from searchLocation when it is set, otherwise from
 * each item. MapManager sets searchLocation during poiSearchNear before starting the nearby
 * search, and the value stays until replaced.
 */
package com.altelin.maplib.api;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.altelin.maplib.entity.Location;

import java.util.ArrayList;
import java.util.List;

public abstract class OnPoiSearchResultListener implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // An absent result or item list yields an empty list, which is still passed to
        // onPoiResult.
        List<Location> locationList = new ArrayList<>();
        if (poiResult != null) {
            List<PoiItem> poiItemList = poiResult.getPois();
            if (poiItemList != null) {
                for (PoiItem poiItem : poiItemList) {
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    if (latLonPoint != null) {
                        if (latLonPoint.getLatitude() != 0 && latLonPoint.getLongitude() != 0) {
                            Location location = new Location(latLonPoint.getLatitude(), latLonPoint.getLongitude(), 0, null);

                            // When searchLocation is set, every result shares its province, city
                            // and area; for example, three POIs found near a point all get the
                            // reverse-geocoded district.
                            if (searchLocation != null) {
                                location.setProvince(searchLocation.getProvince());
                                location.setCity(searchLocation.getCity());
                                location.setArea(searchLocation.getArea());
                            } else {
                                location.setProvince(poiItem.getProvinceName());
                                location.setCity(poiItem.getCityName());
                                location.setArea(poiItem.getAdName());
                            }

                            location.setStreet(poiItem.getSnippet());
                            location.setName(poiItem.getTitle());
                            locationList.add(location);
                        }
                    }
                }
            }
        }

        onPoiResult(locationList);
    }

    /**
     * Admin area applied to POI results; nothing here clears it, so later searches through the
     * same listener reuse it.
     */
    private Location searchLocation;

    public Location getSearchLocation() {
        return searchLocation;
    }

    public void setSearchLocation(Location location) {
        this.searchLocation = location;
    }

    abstract public void onPoiResult(List<Location> locationList);

    /**
     * Single-item and forward-geocode callbacks are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * On code 1000, builds one Location per POI attached to the address, all with the address's
     * province, city and district; unlike onPoiSearched, it makes no null or zero coordinate
     * check. Other codes deliver an empty list.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 表示成功
        if (1000 == rCode) {
            List<Location> locationList = new ArrayList<>();

            RegeocodeAddress ra = regeocodeResult.getRegeocodeAddress();
            String province = ra.getProvince();
            String city = ra.getCity();
            String area = ra.getDistrict();

            List<PoiItem> list = ra.getPois();
            for (PoiItem poiItem : list) {
                Location location = new Location(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint()
                        .getLongitude(), 0, null);
                location.setProvince(province);
                location.setCity(city);
                location.setArea(area);
                location.setStreet(poiItem.getSnippet());
                location.setName(poiItem.getTitle());
                locationList.add(location);
            }

            onPoiResult(locationList);
        } else {
            onPoiResult(new ArrayList<Location>());
        }
    }


}
