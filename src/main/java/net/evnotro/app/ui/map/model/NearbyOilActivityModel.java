/*
 * Holds the state and requests of the nearby fuel-station screen: the query origin, the chosen
 * grade, the station list and the selected station, with its name, distance and address mirrored
 * into observable fields. queryStationInfo reads the origin and grade when it is called, so
 * callers set them before querying. A station result replaces the list, selects the first entry,
 * sets hasData and updates each grade's checked flag, and getMarkerList then highlights the
 * selected station.
 */
package net.evnotro.app.ui.map.model;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.altelin.maplib.entity.Location;
import com.altelin.maplib.entity.Marker;
import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.IControl;
import com.dalrerix.fastlib.http.ApiDisposableObserver;
import com.dalrerix.fastlib.utils.CollectionsUtils;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.evnotro.app.R;
import net.evnotro.app.entity.NearbyOilEntity;
import net.evnotro.app.entity.NearbyOilLevelEntity;
import net.evnotro.app.http.DataSource;
import net.evnotro.app.http.RequestCommonParams;
import net.evnotro.app.utils.MapUtils;

/**
 * ModelLayer
 */
public class NearbyOilActivityModel extends BaseModel {

   public ObservableField<String> currentStationName = new ObservableField<>();
   public ObservableField<String> currentStationSize = new ObservableField<>();
   public ObservableField<String> currentStationAddress = new ObservableField<>();
   /**
    * The businessNo sent with every station query and with the back event; the extras or a picked
    * grade can replace the default "96".
    */
   public ObservableField<String> currentOilLevel = new ObservableField<>("96");

   /**
    * Starts true, so the empty state shows only after a query returns no stations.
    */
   public ObservableField<Boolean> hasData = new ObservableField<>(true);

   private NearbyOilEntity mNearbyOilEntity;

   /**
    * Starts as an empty Location, so queryStationInfo can run before the first fix without a null
    * origin.
    */
   public Location mLocation = new Location();

   public List<NearbyOilLevelEntity> mOilLevelEntities = new ArrayList<>();

   public List<NearbyOilEntity> mOilEntities = new ArrayList<>();

   public void getAllOilType(ApiDisposableObserver<List<NearbyOilLevelEntity>> observer) {
      RequestCommonParams.Builder build = RequestCommonParams.createParamBuilder();
      request(DataSource.createApi().findAllOilType(build.build()), observer);
   }

   public void queryStationInfo(ApiDisposableObserver<List<NearbyOilEntity>> observer) {
      RequestCommonParams.Builder build = RequestCommonParams.createParamBuilder();
      // The distance is a fixed large value.
      build.addParams("latitude", mLocation.getLatitude()).
            addParams("longitude", mLocation.getLongitude()).
            addParams("distance", 9999999).
            addParams("businessNo", currentOilLevel.get());
      request(DataSource.createApi().queryStationInfo(build.build()), observer);
   }

   public NearbyOilEntity getNearbyOilEntity() {
      return mNearbyOilEntity;
   }

   public void setNearbyOilEntity(List<NearbyOilEntity> items) {
      // The list is refilled in place; on an empty result the previous selection is kept while
      // hasData becomes false.
      mOilEntities.clear();
      CollectionsUtils.addAll(mOilEntities, items);
      if (!CollectionsUtils.isEmpty(mOilEntities)) {
         setNearbyOilEntity(mOilEntities.get(0));
         hasData.set(true);
      } else {
         hasData.set(false);
      }
      // Runs on every result, so the grade picker marks the grade used for the current query.
      for (NearbyOilLevelEntity entity : mOilLevelEntities) {
         entity.setChecked(StringUtils.equals(entity.getBusinessNo(), currentOilLevel.get()));
      }
   }

   public void setNearbyOilEntity(NearbyOilEntity nearbyOilEntity) {
      this.mNearbyOilEntity = nearbyOilEntity;
      currentStationAddress.set(mNearbyOilEntity.getAddress());
      currentStationName.set(mNearbyOilEntity.getStationName());
      // The distance string is parsed to a double and formatted by MapUtils.getDistance, then
      // prefixed with a label.
      currentStationSize.set("距您：" + MapUtils.getDistance(NumberUtils.doubleOf(mNearbyOilEntity.getDistanceUm())));
   }

   public List<Marker> getMarkerList(List<NearbyOilEntity> nearByEntities) {
      List<Marker> markers = new ArrayList<>();

      for (NearbyOilEntity entity : nearByEntities) {
         // Compared by reference, so only the object held as the selected station gets the
         // highlighted drawable.
         Marker marker = entity == mNearbyOilEntity ?
               new Marker(NumberUtils.doubleOf(entity.getLatitude()), NumberUtils.doubleOf(entity.getLongitude()), R.drawable.petrol_station_p) :
               new Marker(NumberUtils.doubleOf(entity.getLatitude()), NumberUtils.doubleOf(entity.getLongitude()), R.drawable.petrol_station);
         markers.add(marker);
      }
      return markers;
   }

   public void saveBundle(Bundle extras) {
      if(extras != null) {
         // The "data" extra is JSON; only its businessNo entry is used. An empty or missing map
         // keeps the current grade, and a map without that key sets it to null.
         String s = extras.getString("data");
         HashMap map = new Gson().fromJson(s, HashMap.class);
         if (CollectionsUtils.isNotEmpty(map)) {
            ((ObservableField) currentOilLevel).set(map.get("businessNo"));
         }
      }
   }

   @Override
   public void init(IControl control) {

   }
}
