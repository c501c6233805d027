/*
 * Abstract base of the binding for the activity_choose_address layout. It keeps final references
 * to eleven views of that layout and to the bindable control, view and data-model variables, whose
 * setters are left abstract for a generated subclass. The static inflate and bind factories
 * without a component argument substitute DataBindingUtil's default component and fall through to
 * the deprecated overloads. Only those deprecated overloads name the layout resource.
 */
package net.evnotro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.altelin.maplib.widget.MapView;
import com.dalrerix.fastlib.widget.StateLayout;

public abstract class ActivityChooseAddressBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText etInput;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.ImageView ivGetLocation;
  @NonNull
  public final androidx.cardview.widget.CardView ll;
  @NonNull
  public final com.altelin.maplib.widget.MapView mapView;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHint;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNearby;
  @NonNull
  public final com.dalrerix.fastlib.widget.StateLayout stateHint;
  @NonNull
  public final com.dalrerix.fastlib.widget.StateLayout stateNearby;
  @NonNull
  public final android.widget.TextView tvCity;
  @NonNull
  public final android.widget.TextView tvCommit;
  /**
   * Click target for the layout's clickable views; null until setControl stores one.
   */
  @Bindable
  protected com.dalrerix.fastlib.base.IControl mControl;
  @Bindable
  protected android.view.View mView;
  /**
   * Source of the observable city text, commit label and suggestion visibility the layout shows.
   */
  @Bindable
  protected net.evnotro.app.ui.map.model.ChooseAddressActivityModel mData;
  /**
   * Called only by the subclass with views already found by mapBindings; the view arguments must
   * match this parameter order, and _localFieldCount sizes the set of observable fields the base
   * class can watch.
   */
  protected ActivityChooseAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput, ImageView ivBack, ImageView ivGetLocation, CardView ll, MapView mapView,
      RecyclerView rvHint, RecyclerView rvNearby, StateLayout stateHint, StateLayout stateNearby,
      TextView tvCity, TextView tvCommit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivGetLocation = ivGetLocation;
    this.ll = ll;
    this.mapView = mapView;
    this.rvHint = rvHint;
    this.rvNearby = rvNearby;
    this.stateHint = stateHint;
    this.stateNearby = stateNearby;
    this.tvCity = tvCity;
    this.tvCommit = tvCommit;
  }
  public abstract void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control);
  @Nullable
  public com.dalrerix.fastlib.base.IControl getControl() {
    return mControl;
  }
  public abstract void setView(@Nullable android.view.View View);
  @Nullable
  public android.view.View getView() {
    return mView;
  }
  public abstract void setData(@Nullable net.evnotro.app.ui.map.model.ChooseAddressActivityModel Data);
  @Nullable
  public net.evnotro.app.ui.map.model.ChooseAddressActivityModel getData() {
    return mData;
  }
  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a new, unattached view tree for the layout with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true the inflated tree
    // is added to root.
    return ViewDataBinding.<ActivityChooseAddressBinding>inflateInternal(inflater, net.evnotro.app.R.layout.activity_choose_address, root, attachToRoot, component);
  }
  @Deprecated
  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseAddressBinding>inflateInternal(inflater, net.evnotro.app.R.layout.activity_choose_address, null, false, component);
  }
  /**
   * For a view already inflated from activity_choose_address, such as an activity's content view,
   * instead of inflating a new tree.
   */
  public static ActivityChooseAddressBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityChooseAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, so that the data-binding
    // mapper yields this binding type.
    return (ActivityChooseAddressBinding)bind(component, view, net.evnotro.app.R.layout.activity_choose_address);
  }
}
