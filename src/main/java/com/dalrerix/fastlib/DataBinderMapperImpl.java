/*
 * Maps the library's single binding layout to its generated binding class, and its binding
 * variable ids to their names. getDataBinder checks the layout id first and then the root view's
 * tag before creating the binding. collectDependencies chains the base adapters' mapper, so
 * lookups this class does not own can be handed to it.
 */
package com.dalrerix.fastlib;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrerix.fastlib.databinding.BaseFastLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's binding layouts: base_fast_layout only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The tag the layout's root view carries; getDataBinder and getLayoutId both compare against it,
   * so it must match the tag of the inflated layout.
   */
  private static final String TAG_BASE_FAST_LAYOUT = "layout/base_fast_layout_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layouts not owned here return null, so other mappers can try them.
    if (layoutId != R.layout.base_fast_layout) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Any other tag means the view did not come from base_fast_layout in the expected form, so the
    // call throws rather than building a binding of the wrong class.
    if (TAG_BASE_FAST_LAYOUT.equals(tag)) {
      return new BaseFastLayoutBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for base_fast_layout is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several root views, so multi-view binding always returns null from this
    // mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 tells the caller the tag is unknown to this mapper.
    return TAG_BASE_FAST_LAYOUT.equals(tag) ? R.layout.base_fast_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not one of the three registered below.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, the table is filled only on the first name lookup.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.control, "control");
      sKeys.put(BR.data, "data");
    }
  }
}
