/*
 * Abstract base of the binding for the activity_nearby_oil layout, holding final references to
 * twelve of its views plus the bindable control, data-model and view variables. The variable
 * setters are abstract, so storing a value and scheduling a rebind is left to a generated
 * subclass; the getters return the protected fields. Factories without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads, which inflate or bind
 * R.layout.activity_nearby_oil.
 */
package net.evnotro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.altelin.maplib.widget.MapView;

public abstract class ActivityNearbyOilBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottom;
  @NonNull
  public final android.widget.FrameLayout flNav;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.ImageView ivGetLocation;
  @NonNull
  public final android.widget.ImageView ivListBack;
  @NonNull
  public final android.widget.ImageView ivPetrol;
  @NonNull
  public final android.widget.LinearLayout llChoose;
  @NonNull
  public final com.altelin.maplib.widget.MapView mapView;
  @NonNull
  public final android.widget.TextView tvLocation;
  @NonNull
  public final android.widget.TextView tvOilNum;
  @NonNull
  public final android.widget.TextView tvSize;
  @NonNull
  public final android.widget.TextView tvTitle;
  /**
   * All three bindable variables start null and stay so until their abstract setters, implemented
   * by a subclass, store a value.
   */
  @Bindable
  protected com.dalrerix.fastlib.base.IControl mControl;
  @Bindable
  protected net.evnotro.app.ui.map.model.NearbyOilActivityModel mData;
  @Bindable
  protected android.view.View mView;
  /**
   * The subclass constructor passes views already located in the inflated tree, in this parameter
   * order; _localFieldCount sizes the observable-field slots the base class can watch.
   */
  protected ActivityNearbyOilBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, FrameLayout flNav, ImageView ivBack, ImageView ivGetLocation,
      ImageView ivListBack, ImageView ivPetrol, LinearLayout llChoose, MapView mapView,
      TextView tvLocation, TextView tvOilNum, TextView tvSize, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.flNav = flNav;
    this.ivBack = ivBack;
    this.ivGetLocation = ivGetLocation;
    this.ivListBack = ivListBack;
    this.ivPetrol = ivPetrol;
    this.llChoose = llChoose;
    this.mapView = mapView;
    this.tvLocation = tvLocation;
    this.tvOilNum = tvOilNum;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }
  public abstract void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control);
  @Nullable
  public com.dalrerix.fastlib.base.IControl getControl() {
    return mControl;
  }
  public abstract void setData(@Nullable net.evnotro.app.ui.map.model.NearbyOilActivityModel Data);
  @Nullable
  public net.evnotro.app.ui.map.model.NearbyOilActivityModel getData() {
    return mData;
  }
  public abstract void setView(@Nullable android.view.View View);
  @Nullable
  public android.view.View getView() {
    return mView;
  }
  @NonNull
  public static ActivityNearbyOilBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no layout parameters from a container.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityNearbyOilBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityNearbyOilBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true the inflated tree is
    // added to it.
    return ViewDataBinding.<ActivityNearbyOilBinding>inflateInternal(inflater, net.evnotro.app.R.layout.activity_nearby_oil, root, attachToRoot, component);
  }
  @Deprecated
  @NonNull
  public static ActivityNearbyOilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a detached tree, the same result the one-argument inflate
    // produces.
    return ViewDataBinding.<ActivityNearbyOilBinding>inflateInternal(inflater, net.evnotro.app.R.layout.activity_nearby_oil, null, false, component);
  }
  /**
   * For a view tree already inflated from activity_nearby_oil rather than a fresh inflation.
   */
  public static ActivityNearbyOilBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityNearbyOilBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout, so the data-binding mapper returns this
    // binding type.
    return (ActivityNearbyOilBinding)bind(component, view, net.evnotro.app.R.layout.activity_nearby_oil);
  }
}
