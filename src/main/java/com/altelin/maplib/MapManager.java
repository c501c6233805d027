/*
 * Wraps the AMap location and search SDKs in one shared manager for one-shot location fixes,
 * keyword and nearby POI searches, reverse geocoding and Baidu-to-AMap coordinate conversion. init
 * must run first: it stores the Context that every search, geocoder and converter is built from,
 * and it creates the location client that startLocation and stop drive. A successful fix is turned
 * into a Location and fanned out to the registered LocationListeners, after which location stops.
 * Searches return nothing directly; results arrive asynchronously on listener objects, either the
 * registered suggestion listeners or the single POI and geocoder listeners set through setters.
 */
package com.altelin.maplib;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.altelin.maplib.api.GetGeoCoderResultListener;
import com.altelin.maplib.api.GetSuggestionResultListener;
import com.altelin.maplib.api.LocationListener;
import com.altelin.maplib.api.OnPoiSearchResultListener;
import com.altelin.maplib.entity.Location;
import com.dalrerix.task.Emitter;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.Task;

import java.util.LinkedList;
import java.util.List;

public class MapManager {

    private static final String TAG = "MapManager";

    /**
     * Defaults to true, so log writes to Logcat until setDebug(false) is called.
     */
    private boolean isDebug = true;
    public void setDebug(boolean isDebug){
        this.isDebug = isDebug;
    }
    public void log(String text){
        if (!isDebug)return;
        Log.i(TAG,text);
    }

    /**
     * Guarded by mLock for add, remove and dispatch; duplicates and nulls can be added, and null
     * entries are skipped when a fix is dispatched.
     */
    private List<LocationListener> mLocationListeners = new LinkedList<>();
    /**
     * The add method keeps this list free of nulls and duplicates; unlike the location list, it is
     * not guarded by mLock.
     */
    private List<GetSuggestionResultListener> mSuggestionResultListener = new LinkedList<>();
    private final Object mLock = new Object();
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private Context mContext;

    /**
     * If the client constructor throws, init returns early and leaves mlocationClient and
     * mLocationOption null, so startLocation and stop have no client to call. Once-location mode
     * means each startLocation yields at most one delivered fix; the 2000 ms interval is set
     * alongside it.
     */
    public void init(Context context) {
        mContext = context;
        try {
            mlocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation() {
        // The start call is wrapped in a Task and submitted to RxExecutor instead of being called
        // inline; super.run(emitter) runs first.
        RxExecutor.getInstance().executeTask(new Task<Object>(){
            @Override
            public void run(Emitter<Object> emitter) throws Exception {
                super.run(emitter);
                mlocationClient.startLocation();
            }
        });
    }

    /**
     * Also called from the SDK listener after each successful fix, which ends the request.
     */
    public void stop() {
        mlocationClient.stopLocation();
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 is the success case; any other code is only logged, and registered
            // listeners are not notified.
            if (aMapLocation.getErrorCode() == 0) {
                // 定位类型. 枚举参考：https://lbs.amap.com/javadoc/com/amap/api/location/AMapLocation.html
                int type = aMapLocation.getLocationType();
                //获取纬度
                double latitude = aMapLocation.getLatitude();
                // 获取经度
                double longitude = aMapLocation.getLongitude();
                // 获取精度信息
                float accuracy = aMapLocation.getAccuracy();
                // The Location carries the coordinates, error code and error info; below, district
                // maps to area and bearing maps to direction.
                Location location = new Location(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation
                        .getErrorCode(),
                        aMapLocation.getErrorInfo());

                location.setProvince(aMapLocation.getProvince());
                location.setCity(aMapLocation.getCity());
                location.setArea(aMapLocation.getDistrict());
                location.setStreet(aMapLocation.getStreet());
                location.setDirection(aMapLocation.getBearing());
                location.setAdCode( aMapLocation.getAdCode() );
                log(location.toString());

                // Listeners run while mLock is held, so add and remove calls from other threads
                // wait until dispatch finishes.
                synchronized (mLock){
                    for (LocationListener ll:mLocationListeners){
                        if (ll ==null)continue;
                        ll.onReceiveLocation(location);
                    }
                }
                stop();
            } else {
                log("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    };

    public void addLocationListener(LocationListener locationListener){
        synchronized (mLock){
            mLocationListeners.add(locationListener);
        }
    }
    public void removeLocationListener(LocationListener locationListener){
        synchronized (mLock){
            mLocationListeners.remove(locationListener);
        }
    }

    /**
     * 关键字搜索
     */
    private PoiSearch mPoiSearch;
    /**
     * Each is a single listener replaced by its setter: the POI one receives poiSearch and
     * poiSearchNear results, and the geocoder one receives geoCoderByReverse results.
     */
    private OnPoiSearchResultListener mPoiSearchResultListener;
    private GetGeoCoderResultListener mGetGeoCoderResultListener;

    /**
     * Searches for key within city, limited to that city, returning the first page of up to 20
     * items with no category. Each call replaces mPoiSearch; if the search cannot be built, the
     * method returns without notifying anyone. Results are fanned out to every registered
     * suggestion listener through a wrapper.
     */
    public void suggestionSearch(String city, String key) {
        PoiSearch.Query query = new PoiSearch.Query(key, "", city);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页
        query.setCityLimit(true);
        try {
            mPoiSearch = new PoiSearch(mContext, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        mPoiSearch.setOnPoiSearchListener(new GetSuggestionResultListener() {
            @Override
            public void onSuggestionResult(List<Location> locationList) {
                for (GetSuggestionResultListener suggestionResultListener : mSuggestionResultListener) {
                    suggestionResultListener.onSuggestionResult(locationList);
                }
            }
        });
        mPoiSearch.searchPOIAsyn();// 异步搜索
    }

    public void addSuggestionResultListener(GetSuggestionResultListener resultListener) {
        if (resultListener == null)return;
        // The contains check makes a repeated add of the same listener a no-op, so it is notified
        // once per result.
        if (!mSuggestionResultListener.contains(resultListener)){
            mSuggestionResultListener.add(resultListener);
        }
    }

    public void removeSuggestionResultListener(GetSuggestionResultListener resultListener) {
        if (resultListener == null)return;
        mSuggestionResultListener.remove(resultListener);
    }

    /**
     * 反地理编码
     */
    public void geoCoderByReverse(double latitude, double longitude) {
        // Reverse-geocodes one point with a 500 m radius in AMap coordinates; the result goes to
        // whatever mGetGeoCoderResultListener holds, and a constructor failure returns silently.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        GeocodeSearch geocoderSearch = null;
        try {
            geocoderSearch = new GeocodeSearch(mContext);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(mGetGeoCoderResultListener);
    }

    public void setPoiSearchResultListener(OnPoiSearchResultListener resultListener) {
        this.mPoiSearchResultListener = resultListener;
    }

    public void setGetGeoCoderResultListener(GetGeoCoderResultListener listener) {
        this.mGetGeoCoderResultListener = listener;
    }

    public void poiSearch(String city, String keywords, int pageSize) throws AMapException {
        poiSearch(city, keywords, null, pageSize);
    }

    /**
     * Unlike the other searches, a failure to build the PoiSearch is rethrown to the caller
     * instead of being swallowed.
     */
    public void poiSearch(String city, String keywords, String kinds, int pageSize) throws AMapException {
        PoiSearch.Query query = new PoiSearch.Query(keywords, kinds, city);
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setCityLimit(true);
        query.setPageNum(1);

        try {
            mPoiSearch = new PoiSearch(mContext, query);
        } catch (AMapException e) {
            e.printStackTrace();
            throw e;
        }
        // Results reach the listener set by setPoiSearchResultListener, which can still carry a
        // searchLocation left over from an earlier poiSearchNear call.
        mPoiSearch.setOnPoiSearchListener(mPoiSearchResultListener);// 设置数据返回的监听器
        mPoiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Runs in two stages: it reverse-geocodes the centre point within 500 m, then, on success,
     * searches for keywords within 1000 m of that point in the city found. Each stage is
     * asynchronous, and construction failures return silently.
     */
    public void poiSearchNear(final double latitude, final double longitude, final String keywords, int
            pageSize) {
        final LatLonPoint point = new LatLonPoint(latitude, longitude);
        GeocodeSearch geocoderSearch = null;
        try {
            geocoderSearch = new GeocodeSearch(mContext);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 表示成功; a failed search has no address to search around.
                if (1000 != rCode) return;
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                // The query city comes from the reverse-geocoded address, and city limiting keeps
                // results inside it.
                PoiSearch.Query query = new PoiSearch.Query(keywords, "", regeocodeAddress.getCity());
                query.setLocation(point);
                query.setPageSize(20);// 设置每页最多返回多少条poiitem
                query.setCityLimit(true);
                query.setPageNum(1);// 设置查第一页
                Location tempLocation = new Location();
                tempLocation.setProvince(regeocodeAddress.getProvince());
                tempLocation.setCity(regeocodeAddress.getCity());
                tempLocation.setArea(regeocodeAddress.getDistrict());
                // Stores the reverse-geocoded province, city and district on the shared POI
                // listener, so every result it builds carries these instead of each POI's own
                // fields; mPoiSearchResultListener must be set before this point.
                mPoiSearchResultListener.setSearchLocation(tempLocation);

                try {
                    mPoiSearch = new PoiSearch(mContext, query);
                } catch (AMapException e) {
                    e.printStackTrace();
                    return;
                }
                // The bound's 1000 m radius is double the 500 m radius used for the reverse
                // geocode.
                mPoiSearch.setBound(new PoiSearch.SearchBound(point, 1000));//设置周边搜索的中心点以及半径
                mPoiSearch.setOnPoiSearchListener(mPoiSearchResultListener);
                mPoiSearch.searchPOIAsyn();// 异步搜索
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });


    }


    public Context getContext() {
        return mContext;
    }

    /**
     * Static, yet it builds the converter from the singleton's Context, so init must have run.
     * Returns a two-element array with latitude first, then longitude.
     */
    public static double[] bd2GaoDe(double latitude, double longitude){
        CoordinateConverter converter  = new CoordinateConverter(getInstance().getContext());
// CoordType.BAIDU 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
// sourceLatLng待转换坐标点 LatLng类型
        converter.coord(new LatLng(latitude ,longitude));
// 执行转换操作
        LatLng desLatLng = converter.convert();
        return new double[]{desLatLng.latitude,desLatLng.longitude};
    }

    /**
     * Clears the POI listener only when a PoiSearch exists; if no search was ever built, a
     * listener set earlier stays in place.
     */
    public void recyclePoiSearch() {
        if (mPoiSearch != null) {
            mPoiSearch = null;
            setPoiSearchResultListener(null);
        }
    }

    public void recycleGeoCoder() {

    }

    public static MapManager getInstance(){
        return Holder.ourInstance;
    }
    private MapManager(){}
    /**
     * The holder class creates the instance on the first getInstance call, and the private
     * constructor leaves it as the only instance.
     */
    private static class Holder{
        private static final MapManager ourInstance = new MapManager();
    }
}
