/*
 * Screen for picking an address on a map: it centers on the device location or a passed-in one,
 * lists nearby places, offers keyword suggestions and sends the checked place back as a JSON
 * event. init restores the model, registers map listeners and adapters and asks for location
 * permission. permissionsComplete then starts locating or reuses the model's location. Location
 * fixes, map taps, city-picker choices and suggestion clicks each update the model's current
 * Location and recenter the map, and all but suggestion clicks start a nearby POI search, whose
 * results arrive in mPoiSearchResultListener. onDestroy removes the listeners and releases the
 * geocoder and POI search.
 */
package net.evnotro.app.ui.map.control;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.altelin.maplib.MapManager;
import com.altelin.maplib.api.GetGeoCoderResultListener;
import com.altelin.maplib.api.GetSuggestionResultListener;
import com.altelin.maplib.api.LocationListener;
import com.altelin.maplib.api.OnPoiSearchResultListener;
import com.altelin.maplib.entity.Location;
import com.altelin.maplib.widget.MapView;
import com.dalrerix.fastlib.base.BaseRvAdapter;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.StringUtils;
import com.dalrerix.fastlib.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evnotro.app.R;
import net.evnotro.app.base.BaseRNActivity;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.consts.PermissionGroup;
import net.evnotro.app.db.entity.CityBean;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.ui.map.adapter.NearbyAdapter;
import net.evnotro.app.ui.map.adapter.SuggestionAdapter;
import net.evnotro.app.ui.map.model.ChooseAddressActivityModel;
import net.evnotro.app.ui.map.view.ChooseAddressActivityView;
import net.evnotro.app.utils.MapUtils;
import net.evnotro.app.utils.ViewHelper;
import net.evnotro.app.window.CityChooseWindow;

/**
 * ChooseAddressActivityControl
 * 地图
 */
public class ChooseAddressActivityControl extends BaseRNActivity<ChooseAddressActivityModel, ChooseAddressActivityView> implements
        LocationListener, MapView.OnMapClickListener, TextWatcher, View.OnFocusChangeListener, CityChooseWindow.Callback {
    private static final String TAG = "ChooseAddressActivityControl";
    private SuggestionAdapter mSuggestionAdapter;
    private BaseRvAdapter mNearbyAdapter;
    private GetSuggestionResultListener mSuggestionResultListener = new GetSuggestionResultListener() {
        @Override
        public void onSuggestionResult(List<Location> suggestions) {
            // The keyword is checked when results arrive, not when the search is sent. Results
            // that come back after the field was cleared are dropped and the list stays hidden.
            if (!StringUtils.isEmpty(mSuggestionAdapter.getKeyword())) {
                mModel.showSuggestion.set(true);
                // The adapter was built in init over the list returned by getSuggestionEntities,
                // so notifyDataSetChanged shows whatever refreshSuggestionList left in the model.
                mModel.refreshSuggestionList(suggestions);
                mSuggestionAdapter.notifyDataSetChanged();
                mView.showSuggestionLoading(false);
                mView.showSuggestionEmpty(mModel.getSuggestionEntities().isEmpty());
            } else {
                mModel.showSuggestion.set(false);
            }
        }
    };
    private OnPoiSearchResultListener mPoiSearchResultListener = new OnPoiSearchResultListener() {
        @Override
        public void onPoiResult(List<Location> poiList) {
            mModel.refreshPoiList(poiList);
            mNearbyAdapter.notifyDataSetChanged();
            mView.showNearbyLoading(false);
            mView.showNearbyEmpty(mModel.getNearbyEntities().isEmpty());
        }
    };
    /**
     * Picking a suggestion moves the map to it, hides the suggestion list and closes the keyboard.
     * The nearby list is then rebuilt from the suggestions and scrolled to the tapped position.
     */
    private OnItemClickListener mSuggestionClickListener = (adapter, view, position) -> {
        Location location = mModel.getSuggestionEntities().get(position).getLocation();
        mModel.setLocation(location);
        mView.setCenterPoint(location);
        mModel.setLocation(location);
        mModel.showSuggestion.set(false);
        ViewHelper.closeKeyBoard(view);

        // No POI search is sent here; the nearby list is filled from the current suggestions, so
        // its loading state is cleared at once.
        mModel.refreshPoiSuggestionList(mModel.getSuggestionEntities(), position);
        mNearbyAdapter.notifyDataSetChanged();
        mView.showNearbyLoading(false);
        mView.showNearbyEmpty(mModel.getNearbyEntities().isEmpty());
        mView.NearbySmoothScrollToPosition(position);
    };
    private OnItemClickListener mNearbyClickListener = (adapter, view, position) -> {
        // The checked nearby entry is what getCheckedAddress returns when tv_commit is clicked.
        mModel.changeNearbyChecked(position);
        mView.setCenterPoint(mModel.getNearbyEntities().get(position).getLocation());
        mNearbyAdapter.notifyDataSetChanged();
    };

    @Override
    public void init(Bundle baseBundle) {
        // Extras are saved before anything reads the model's location, so a location passed in by
        // the caller can be reused in permissionsComplete.
        mModel.saveBundle(getIntent().getExtras());
        mView.onCreate(baseBundle);

        // The location and suggestion listeners are added and then removed in onDestroy. The
        // geocoder and POI listeners are set and then released with the recycle calls there.
        MapManager.getInstance().addLocationListener(this);
        MapManager.getInstance().addSuggestionResultListener(mSuggestionResultListener);//地址
        MapManager.getInstance().setGetGeoCoderResultListener(mGetGeoCoderResultListener);//城市区
        MapManager.getInstance().setPoiSearchResultListener(mPoiSearchResultListener);//Poi
        mSuggestionAdapter = new SuggestionAdapter(mModel.getSuggestionEntities());
        mNearbyAdapter = new NearbyAdapter(mModel.getNearbyEntities());
        mNearbyAdapter.setOnItemClickListener(mNearbyClickListener);
        mSuggestionAdapter.setOnItemClickListener(mSuggestionClickListener);
        mView.setAdapter(mSuggestionAdapter, mNearbyAdapter);
        // The outcome arrives in permissionsComplete, which decides whether to locate or reuse a
        // saved location.
        requestRuntimePermissions(PermissionGroup.LOCATION);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mView.onSaveInstanceState(outState);
    }

    @Override
    protected void permissionsComplete(String[] permissions) {
        super.permissionsComplete(permissions);
        // With GPS off nothing is located or searched. onActivityResult asks for permission again
        // on return from the GPS settings request.
        if (!MapUtils.isGpsOpen(this)) return;
        if (mModel.getLocation() == null) {
            MapManager.getInstance().startLocation();//定位
        } else {
            mView.setCenterPoint(mModel.getLocation());
            refreshCityText();
            refreshNearbyData();//刷新附近地址列表
        }
    }

    @Override
    public void onReceiveLocation(Location location) {
        mView.setCenterPoint(location);
        mModel.setLocation(location);
        refreshCityText();
        refreshNearbyData();//刷新附近地址列表
    }

    @Override
    protected void onDestroy() {
        MapManager.getInstance().removeLocationListener(this);
        MapManager.getInstance().removeSuggestionResultListener(mSuggestionResultListener);
        MapManager.getInstance().recycleGeoCoder();
        MapManager.getInstance().recyclePoiSearch();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapUtils.GPS_SETTINGS_REQUEST_CODE) {
            requestRuntimePermissions(PermissionGroup.LOCATION);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                // Submitting needs a checked nearby entry; without one only a toast is shown and
                // the screen stays open.
                Location checkedAddress = mModel.getCheckedAddress();
                if (checkedAddress == null) {
                    ToastUtils.toast("请选择一个地址");
                } else {
                    DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
                    Map<String, Object> param = new HashMap<>(5);
                    param.put("city", checkedAddress.getCity());//返回市
                    param.put("province", checkedAddress.getProvince());//返回省份
                    param.put("area", checkedAddress.getArea());//返回区
                    param.put("street", checkedAddress.getStreet());//返回街道
                    param.put("lat", checkedAddress.getLatitude());//返回纬度
                    param.put("lon", checkedAddress.getLongitude());//返回经度
                    param.put("name", checkedAddress.getName());//返回名称
                    // Gson writes the map as one JSON object with the keys above. DataModule sends
                    // it as a map_position event, and then the screen closes.
                    String json = new Gson().toJson(param);
                    LogS.e(TAG, "Location:" + json);
                    dataModule.sendEvent("map_position", json);
                    finish();
                }
                break;
            case R.id.iv_get_location:
                MapManager.getInstance().startLocation();
                break;
            case R.id.tv_city:
                mView.showChangeAddressWindow(this);//城市区选择器
                break;
            // Any other clicked view routed to onClick closes the screen.
            default:
                finish();
                break;
        }
    }

    /*
     * Map点击
     */
    @Override
    public void OnMapClick(double latitude, double longitude) {
        // A tap before any location exists creates an empty Location. Only latitude and longitude
        // are set here; province, city and area are filled later by the reverse-geocode result in
        // mGetGeoCoderResultListener.
        if (mModel.getLocation() == null) mModel.setLocation(new Location());
        Location location = mModel.getLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        mView.setCenterPoint(location);
        // Reverse geocoding is asynchronous, so the city text updates only when onPoiResult of the
        // geocoder listener fires.
        MapManager.getInstance().geoCoderByReverse(location.getLatitude(), location.getLongitude());
        refreshNearbyData();
    }

    private void refreshNearbyData() {
        mView.showNearbyLoading(true);
        // Reads the model's location without a null check. Each caller sets a location first or
        // checks for one, and the current suggestion keyword is passed along to the nearby search.
        MapManager.getInstance().poiSearchNear(mModel.getLocation().getLatitude(), mModel.getLocation().getLongitude(), mSuggestionAdapter.getKeyword(), 1);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The keyword is stored before anything else, so suggestion results already in flight are
        // checked against the latest text.
        String keyword = s.toString();
        mSuggestionAdapter.setKeyword(keyword);
        if (StringUtils.isEmpty(keyword)) {
            mModel.showSuggestion.set(false);
            mSuggestionAdapter.notifyDataSetChanged();
        } else {
            mView.showSuggestionLoading(true);
            // Suggestions are searched within the current location's city; before any location
            // exists an empty city is passed.
            MapManager.getInstance().suggestionSearch(mModel.getLocation() == null ? "" : mModel.getLocation().getCity(), keyword);
        }
    }


    @Override
    public void onSureClick(CityBean province, CityBean city, CityBean area, CityBean street) {
        // The picker's area coordinates become the new center, converted with
        // NumberUtils.doubleOf, and the nearby list is searched around that point.
        if (mModel.getLocation() == null) mModel.setLocation(new Location());
        mModel.getLocation().setProvince(province.getName());
        mModel.getLocation().setCity(city.getName());
        mModel.getLocation().setArea(area.getName());
        mModel.getLocation().setLongitude(NumberUtils.doubleOf(area.getLongitude()));
        mModel.getLocation().setLatitude(NumberUtils.doubleOf(area.getLatitude()));
        mView.setCenterPoint(mModel.getLocation());
        refreshCityText();
        refreshNearbyData();//刷新附近地址列表
    }

    private void refreshCityText() {
        // The label joins city and area with one space, e.g. city "A" and area "B" give "A B".
        mModel.searchCity.set(mModel.getLocation().getCity() + " " + mModel.getLocation().getArea());
    }

    private GetGeoCoderResultListener mGetGeoCoderResultListener = new GetGeoCoderResultListener() {

        @Override
        public void onPoiResult(String province, String city,String area) {//返回省份市区等信息
            // Writes into the existing model location; OnMapClick creates one before asking for
            // the reverse geocode that leads here.
            mModel.getLocation().setProvince(province);
            mModel.getLocation().setCity(city);
            mModel.getLocation().setArea(area);
            refreshCityText();
        }
    };
}
