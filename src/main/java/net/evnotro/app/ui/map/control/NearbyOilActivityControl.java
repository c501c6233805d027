/*
 * Shows fuel stations near the user on a map and lets the user pick a fuel grade, select a station
 * and start navigation to it. init registers this activity for location updates, stores the launch
 * extras in the model and asks for location permission. Once permission is granted and GPS is on,
 * it starts locating and loads the fuel grades. Each location fix, map tap or grade choice sets
 * the model's query origin or grade, queries stations, selects the first result and redraws the
 * markers. Pressing back reports the current grade to the React Native bridge as an "OIL_BACK"
 * event.
 */
package net.evnotro.app.ui.map.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.altelin.maplib.MapManager;
import com.altelin.maplib.api.LocationListener;
import com.altelin.maplib.entity.Location;
import com.altelin.maplib.widget.MapView;
import com.dalrerix.fastlib.http.ApiDisposableObserver;
import com.dalrerix.fastlib.http.BaseResponse;
import com.dalrerix.fastlib.utils.CollectionsUtils;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evnotro.app.R;
import net.evnotro.app.base.BaseRNActivity;
import net.evnotro.app.bridge.RNBridgeModule;
import net.evnotro.app.consts.PermissionGroup;
import net.evnotro.app.entity.NearbyOilEntity;
import net.evnotro.app.entity.NearbyOilLevelEntity;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.ui.map.model.NearbyOilActivityModel;
import net.evnotro.app.ui.map.view.NearbyOilActivityView;
import net.evnotro.app.utils.MapUtils;
import net.evnotro.app.window.CommonInfoWindow;
import net.evnotro.app.window.NearbyOilBottomWindow;

/**
 * 附近加油站
 */
public class NearbyOilActivityControl extends BaseRNActivity<NearbyOilActivityModel, NearbyOilActivityView> implements LocationListener, NearbyOilBottomWindow.Callback, MapView.OnMarkerClickListener, MapView.OnMapClickListener {
   private static final String TAG = "NearbyOilActivityControl";

   @Override
   public void init(Bundle savedInstanceState) {
      // Registered before locating starts so the first fix reaches onReceiveLocation; onDestroy
      // removes it again.
      MapManager.getInstance().addLocationListener(this);
      // Extras are stored before any query, so a businessNo passed in the "data" extra is used by
      // the first station query.
      mModel.saveBundle(getIntent().getExtras());
      mView.onCreate(savedInstanceState);
      // The flow continues in permissionsComplete once the permission result arrives.
      requestRuntimePermissions(PermissionGroup.LOCATION);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      mView.onSaveInstanceState(outState);
   }

   public void showPermissionWindow() {
      // The right button keeps the page open; any other result closes it.
      CommonInfoWindow window = new CommonInfoWindow(this,
            CommonInfoWindow.createBuilder()
                  .setInfo("本页面需要使用定位功能。\n是否继续使用？")
                  .setRightStr("继续使用")
                  .setLeftStr("退出")
      );
      window.setCallback(type -> {
         // Any callback type other than the right button closes the page.
         if (type != CommonInfoWindow.RIGHT_BTN) {
            finish();
         }
      });
      window.showPopupWindow();
   }

   @Override
   protected void permissionsComplete(String[] permissons) {
      super.permissionsComplete(permissons);
      // With GPS off nothing is located or loaded here; returning from the GPS settings screen
      // asks for permission again, which repeats this check.
      if (!MapUtils.isGpsOpen(this)) {
         return;
      }
      MapManager.getInstance().startLocation();
      // The grades are appended to mOilLevelEntities, which the grade picker reads, so the picker
      // stays empty until this request returns.
      mModel.getAllOilType(createObserver());
   }

   @Override
   public boolean permissionsRefuseExit() {
      return true;
   }

   @Override
   public void onReceiveLocation(Location location) {
      // Every fix recenters the map, replaces the query origin and sends a new station query.
      mView.setCenterPoint(location);
      mModel.mLocation = location;
      mModel.queryStationInfo(new ApiDisposableObserver<List<NearbyOilEntity>>(this) {
         @Override
         public void onResult(BaseResponse<List<NearbyOilEntity>> response, List<NearbyOilEntity> result) {
            // The list is stored first so that the first station is already selected when
            // getMarkerList picks the highlighted icon.
            mModel.setNearbyOilEntity(result);
            mView.showNearStation(mModel.getMarkerList(result));
         }
      });
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      switch (v.getId()) {
         case R.id.iv_back:
         case R.id.iv_list_back:
            finish();
            break;
         case R.id.ll_choose:
            mView.showChooseOilLevel(mModel.mOilLevelEntities);
            break;
         case R.id.fl_nav:
            // A station is selected only after a query returned at least one station or a marker
            // was tapped.
            if (mModel.getNearbyOilEntity() == null) {
               ToastUtils.toast("未获得位置信息，导航暂不可用");
               return;
            }
            // openGaoDeNavi converts the station's Baidu point itself.
            MapUtils.openGaoDeNavi(0, 0, "", NumberUtils.doubleOf(mModel.getNearbyOilEntity().getLatitude()), NumberUtils.doubleOf(mModel.getNearbyOilEntity().getLongitude()), mModel.getNearbyOilEntity().getAddress());
            break;
         case R.id.iv_get_location:
            // The new fix is handled by onReceiveLocation like any other.
            MapManager.getInstance().startLocation();
            break;
         default:
            break;
      }
   }

   private ApiDisposableObserver<List<NearbyOilLevelEntity>> createObserver() {
      return new ApiDisposableObserver<List<NearbyOilLevelEntity>>(this) {
         @Override
         public void onResult(BaseResponse<List<NearbyOilLevelEntity>> response, List<NearbyOilLevelEntity> result) {
            CollectionsUtils.addAll(mModel.mOilLevelEntities, result);
         }
      };
   }

   @Override
   public void onBackPressedSupport() {
      RNBridgeModule bridgeModule = RNModuleManager.getInstance().getModule(RNBridgeModule.class);
      if (mModel != null && bridgeModule != null) {
         Map<String, String> param = new HashMap<>(1);
         // The value is the current grade: "96" by default, otherwise the one from the extras or
         // the last picked grade.
         param.put("businessNo", mModel.currentOilLevel.get());
         bridgeModule.sendEvent("OIL_BACK", new Gson().toJson(param));
      }
      // The event is sent before super handles the back press, so it goes out before the page
      // closes.
      super.onBackPressedSupport();
   }

   @Override
   protected void onDestroy() {
      MapManager.getInstance().removeLocationListener(this);

      super.onDestroy();
   }

   @Override
   public void onItemClick(NearbyOilLevelEntity item) {
      // The grade must be set before the query because queryStationInfo reads currentOilLevel; the
      // result handler then updates the grades' checked flags.
      mModel.currentOilLevel.set(item.getBusinessNo());
      mModel.queryStationInfo(new ApiDisposableObserver<List<NearbyOilEntity>>(this) {
         @Override
         public void onResult(BaseResponse<List<NearbyOilEntity>> response, List<NearbyOilEntity> result) {
            mModel.setNearbyOilEntity(result);
            mView.showNearStation(mModel.getMarkerList(result));
         }
      });
   }

   @Override
   public void onMarkerClick(int pos) {
      // pos indexes mOilEntities, which has the same order as the markers built by getMarkerList;
      // the marker icons are not redrawn here.
      mModel.setNearbyOilEntity(mModel.mOilEntities.get(pos));
   }

   @Override
   public void OnMapClick(double lat, double lng) {
      // The tapped point becomes the query origin, just like a location fix; the map is recentered
      // at once, while the query is still running.
      Location lastLocation = new Location();
      lastLocation.setLatitude(lat);
      lastLocation.setLongitude(lng);
      mModel.mLocation = lastLocation;
      mModel.queryStationInfo(new ApiDisposableObserver<List<NearbyOilEntity>>(this) {
         @Override
         public void onResult(BaseResponse<List<NearbyOilEntity>> response, List<NearbyOilEntity> result) {
            mModel.setNearbyOilEntity(result);
            mView.showNearStation(mModel.getMarkerList(result));
         }
      });
      mView.setCenterPoint(lastLocation);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // returning from the GPS settings screen
      if (requestCode == MapUtils.GPS_SETTINGS_REQUEST_CODE) {
         requestRuntimePermissions(PermissionGroup.LOCATION);
      }
   }
}
