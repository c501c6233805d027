/*
 * Holds the state of an address-picking screen: a start location taken from the launch extras, a
 * list of search suggestions, a list of nearby places and which nearby place is checked. The
 * refresh methods clear and refill the same list objects, so the lists returned by the getters
 * show the new content. Checking works as a single choice over the nearby list, and
 * getCheckedAddress reads it back.
 */
package net.evnotro.app.ui.map.model;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.altelin.maplib.entity.Location;
import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.IControl;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.evnotro.app.entity.NearbyEntity;
import net.evnotro.app.entity.SuggestionEntity;

/**
 * ModelLayer
 */
public class ChooseAddressActivityModel extends BaseModel {
   /**
    * Stays null until saveBundle receives a usable city or setLocation is called.
    */
   private Location mLocation;

   public ObservableField<String> commitBtnStr = new ObservableField<>();

   public ObservableField<String> searchCity = new ObservableField<>();

   public ObservableField<Boolean> showSuggestion = new ObservableField<>(false);

   private List<SuggestionEntity> mSuggestionEntities = new ArrayList<>();

   private List<NearbyEntity> mNearbyEntities = new ArrayList<>();

   public void saveBundle(Bundle b) {
      if (b == null) {
         return;
      }
      // The button label is set even when the city is missing.
      commitBtnStr.set("设置为" + b.getString("type"));
      // An empty city or the literal "undefined" leaves mLocation unset, so getLocation returns
      // null.
      if (StringUtils.isEmpty(b.getString("city")) || StringUtils.equals(b.getString("city"), "undefined")) {
         return;
      }
      mLocation = new Location();
      mLocation.setProvince(b.getString("province"));
      mLocation.setCity(b.getString("city"));
      mLocation.setArea(b.getString("area"));
      mLocation.setLatitude(NumberUtils.doubleOf(b.getString("lat")));
      mLocation.setLongitude(NumberUtils.doubleOf(b.getString("lon")));
   }

   public Location getLocation() {
      return mLocation;
   }

   public void setLocation(Location location) {
      // A null argument is replaced by an empty Location, so getLocation does not return null
      // after this call.
      if (location == null) {
         mLocation = new Location();
         return;
      }
      mLocation = location;
   }

   public List<SuggestionEntity> getSuggestionEntities() {
      return mSuggestionEntities;
   }

   public List<NearbyEntity> getNearbyEntities() {
      return mNearbyEntities;
   }

   public void refreshSuggestionList(List<Location> locations) {
      mSuggestionEntities.clear();
      for (Location location : locations) {
         mSuggestionEntities.add(new SuggestionEntity(location));
      }
   }

   public void refreshPoiList(List<Location> locations) {
      mNearbyEntities.clear();
      for (Location suggestionInfo : locations) {
         mNearbyEntities.add(new NearbyEntity(suggestionInfo));
      }
   }

   public void refreshPoiSuggestionList(List<SuggestionEntity> suggestionInfos, int position) {
      mNearbyEntities.clear();
      for (SuggestionEntity entity : suggestionInfos) {
         // Only the entry whose index equals position is checked; for example, position 2 checks
         // the third entry, and a position outside the list leaves all entries unchecked.
         mNearbyEntities.add(new NearbyEntity(entity.getLocation(), suggestionInfos.indexOf(entity) == position));
      }
   }

   public void changeNearbyChecked(int position) {
      for (int i = 0; i < mNearbyEntities.size(); i++) {
         // Exactly one entry is checked when position is in range; for example, position 1 on
         // three entries gives false, true, false, and an out-of-range position clears every
         // entry.
         mNearbyEntities.get(i).setChecked(i == position);
      }
   }

   public Location getCheckedAddress() {
      // Returns the first checked place, or null when none is checked.
      for (NearbyEntity entity : mNearbyEntities) {
         if (entity.isChecked()) {
            return entity.getLocation();
         }
      }
      return null;
   }

   @Override
   public void init(IControl control) {

   }
}
