/*
 * Base listener that MapManager.suggestionSearch subclasses to fan keyword results out to its
 * registered suggestion listeners.
 */
package com.altelin.maplib.api;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.altelin.maplib.entity.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a POI search result into Locations and always calls onSuggestionResult, with an empty
 * list when there are no POIs or no result. rCode is not checked.
 */
public abstract class GetSuggestionResultListener implements PoiSearch.OnPoiSearchListener {
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        List<PoiItem> poiItemList = poiResult == null ? null : poiResult.getPois();
        List<Location> locationList = new ArrayList<>();

        if (poiItemList != null) {
            for (PoiItem poiItem : poiItemList) {
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();

                if (latLonPoint != null) {
                    // Items with a latitude or longitude of exactly 0 are dropped, so a POI at (0,
                    // 116.4) never appears; each kept item takes its title as name, snippet as
                    // street and ad name as area.
                    if (latLonPoint.getLatitude() != 0 && latLonPoint.getLongitude() != 0) {
                        // Error code 0 and null info mark each entry as a normal result.
                        Location location = new Location(latLonPoint.getLatitude(), latLonPoint.getLongitude(), 0, null);
                        location.setProvince(poiItem.getProvinceName());
                        location.setCity(poiItem.getCityName());
                        location.setArea(poiItem.getAdName());
                        location.setStreet(poiItem.getSnippet());
                        location.setName(poiItem.getTitle());
                        locationList.add(location);
                    }
                }
            }
        }
        onSuggestionResult(locationList);
    }

    /**
     * Called exactly once per onPoiSearched.
     */
    abstract public void onSuggestionResult(List<Location> locationList);

    /**
     * Single-item lookups are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
