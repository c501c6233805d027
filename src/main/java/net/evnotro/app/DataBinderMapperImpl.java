/*
 * Maps layout resource ids and layout tags to binding classes for the four layouts in this
 * package, and maps binding-variable ids to their names. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local number, and that number picks the switch case. The
 * case then checks the root view's tag before it builds the matching binding. getLayoutId goes the
 * other way, from tag to layout id, through InnerLayoutIdLookup. collectDependencies lists the
 * mappers of the libraries whose layouts this mapper does not cover.
 */
package net.evnotro.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.evnotro.app.databinding.ActivityChooseAddressBindingImpl;
import net.evnotro.app.databinding.ActivityCommonWebBindingImpl;
import net.evnotro.app.databinding.ActivityNearbyOilBindingImpl;
import net.evnotro.app.databinding.FragmentHomeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and the "> 0"
   * checks below use 0 to mean "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYCOMMONWEB = 1;

  private static final int LAYOUT_FRAGMENTHOME = 2;

  private static final int LAYOUT_ACTIVITYCHOOSEADDRESS = 3;

  private static final int LAYOUT_ACTIVITYNEARBYOIL = 4;

  /**
   * Sized for exactly the four layouts that the static block registers.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_address, LAYOUT_ACTIVITYCHOOSEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nearby_oil, LAYOUT_ACTIVITYNEARBYOIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_home gives 2, which selects the FragmentHomeBindingImpl case;
    // a layout id from another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so any of the four layouts inflated without a tag
      // fails here instead of producing a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONWEB: {
          // The tag must match the exact string from InnerLayoutIdLookup; a mapped layout with any
          // other tag throws rather than returning null.
          if ("layout/activity_common_web_0".equals(tag)) {
            return new ActivityCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEADDRESS: {
          if ("layout/activity_choose_address_0".equals(tag)) {
            return new ActivityChooseAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEARBYOIL: {
          if ("layout/activity_nearby_oil_0".equals(tag)) {
            return new ActivityNearbyOilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nearby_oil is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a mapped layout id with a tagged first view still returns null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; 0 is also the result for any unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_nearby_oil_0" maps to R.layout.activity_nearby_oil; the "_0"
    // suffix must match exactly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, 2 gives "data"; SparseArray.get returns null for an id that is not registered.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dalrerix.fastlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse of the BR constants; the values must stay in step with BR's fields.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "control");
      sKeys.put(2, "data");
      sKeys.put(3, "view");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against, so a change to one must be
   * made in the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_common_web_0", R.layout.activity_common_web);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/activity_choose_address_0", R.layout.activity_choose_address);
      sKeys.put("layout/activity_nearby_oil_0", R.layout.activity_nearby_oil);
    }
  }
}
