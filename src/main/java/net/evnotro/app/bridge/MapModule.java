/*
 * Bridges device location and place suggestions from MapManager to React Native. The module
 * registers itself as a location listener when constructed; getCurrentPosition stores one pending
 * promise and starts location, and the next location callback resolves it. Suggestion searches
 * store a callback that the suggestion listener answers once, but results arrive only while
 * registerSuggestionListener has added that listener.
 */
package net.evnotro.app.bridge;

import com.amap.api.services.core.AMapException;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.altelin.maplib.MapManager;
import com.altelin.maplib.api.GetSuggestionResultListener;
import com.altelin.maplib.api.LocationListener;
import com.altelin.maplib.entity.Location;
import com.dalrerix.fastlib.base.BaseModule;

import java.util.List;

public class MapModule extends BaseModule implements LocationListener {
    /**
     * Only one request is pending at a time; a second getCurrentPosition before a fix replaces the
     * earlier promise.
     */
    private Promise promise;

    @Override
    public String getName() {
        return "MapModule";
    }

    public MapModule(ReactApplicationContext context) {
        super(context);
        MapManager.getInstance().addLocationListener(this);
    }

    @ReactMethod
    public void getCurrentPosition(Promise promise) {
        this.promise = promise;
        MapManager.getInstance().startLocation();
    }

    @Override
    public void onReceiveLocation(Location location) {
        WritableMap position = Arguments.createMap();
        position.putString("province", location.getProvince());
        position.putString("city", location.getCity());
        position.putString("district", location.getArea());
        position.putDouble("latitude", location.getLatitude());
        position.putDouble("longitude", location.getLongitude());
        position.putString("street", location.getStreet());
        // Parts are joined with no separator, e.g. province "A", city "B", area "C" and street "D"
        // give "ABCD".
        position.putString("addressDetail", location.getProvince() + location.getCity() + location.getArea() + location.getStreet());
        position.putDouble("direction", location.getDirection());
        // Clearing the promise means location updates arriving with no pending request build a map
        // but resolve nothing.
        if (promise != null) {
            promise.resolve(position);
            promise = null;
        }
    }


    @ReactMethod
    public void suggestionSearch(ReadableMap params, Callback callback) throws AMapException {
        suggestionCallback = callback;
        MapManager.getInstance().suggestionSearch(getValue("city", params), getValue("keyword", params));
    }

    private Callback suggestionCallback;
    /**
     * A single listener instance is kept so unregisterSuggestionListener removes the same object
     * that registerSuggestionListener added.
     */
    private GetSuggestionResultListener mSuggestionListener = new GetSuggestionResultListener() {

        @Override
        public void onSuggestionResult(List<Location> locationList) {
            if (suggestionCallback != null) {
                // The list is sent as a Gson JSON string, and the callback is cleared so one React
                // Native callback is invoked at most once.
                suggestionCallback.invoke(new Gson().toJson(locationList));
                suggestionCallback = null;
            }
        }
    };

    @ReactMethod
    public void registerSuggestionListener() {
        MapManager.getInstance().addSuggestionResultListener(mSuggestionListener);
    }

    @ReactMethod
    public void unregisterSuggestionListener() {
        MapManager.getInstance().removeSuggestionResultListener(mSuggestionListener);
    }
}
