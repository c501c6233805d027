/*
 * Base type for the data-binding class of the fragment_home layout. It exposes the tv TextView as
 * a final field and keeps the control and data variables for the generated subclass to set. Its
 * static inflate and bind methods are tied to the fragment_home resource and to DataBindingUtil's
 * default component.
 */
package net.evnotro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_home: the TextView tv shows the title. The control and data
 * variables are set through the abstract setters, which the generated subclass implements.
 */
public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView tv;
  @Bindable
  protected com.dalrerix.fastlib.base.IControl mControl;
  @Bindable
  protected net.evnotro.app.ui.home.model.HomeFragmentModel mData;
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
  }
  public abstract void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control);
  @Nullable
  public com.dalrerix.fastlib.base.IControl getControl() {
    return mControl;
  }
  public abstract void setData(@Nullable net.evnotro.app.ui.home.model.HomeFragmentModel Data);
  @Nullable
  public net.evnotro.app.ui.home.model.HomeFragmentModel getData() {
    return mData;
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is not attached to any parent (null, false), so the calling fragment places the
    // returned root itself.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, net.evnotro.app.R.layout.fragment_home, null, false, component);
  }
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the fragment_home layout id. The cast fails if the view came from a
    // different layout.
    return (FragmentHomeBinding)bind(component, view, net.evnotro.app.R.layout.fragment_home);
  }
}
