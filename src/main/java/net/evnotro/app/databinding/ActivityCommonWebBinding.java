/*
 * Base type for the data-binding class of the activity_common_web layout. It holds ll_web as a
 * final field and keeps the control and data variables in @Bindable fields, which the generated
 * subclass writes. Its static inflate and bind methods tie a binding to the activity_common_web
 * resource and fall back on DataBindingUtil's default component.
 */
package net.evnotro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_common_web: the root ll_web holds the web page. The control and data
 * variables are set through the abstract setters, which the generated subclass implements.
 */
public abstract class ActivityCommonWebBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llWeb;
  @Bindable
  protected com.dalrerix.fastlib.base.IControl mControl;
  @Bindable
  protected net.evnotro.app.ui.common.model.CommonWebActivityModel mData;
  protected ActivityCommonWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llWeb = llWeb;
  }
  public abstract void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control);
  @Nullable
  public com.dalrerix.fastlib.base.IControl getControl() {
    return mControl;
  }
  public abstract void setData(@Nullable net.evnotro.app.ui.common.model.CommonWebActivityModel Data);
  @Nullable
  public net.evnotro.app.ui.common.model.CommonWebActivityModel getData() {
    return mData;
  }
  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching (null, false), so the caller must add the root
    // view to its own container.
    return ViewDataBinding.<ActivityCommonWebBinding>inflateInternal(inflater, net.evnotro.app.R.layout.activity_common_web, null, false, component);
  }
  public static ActivityCommonWebBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityCommonWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view by the activity_common_web layout id. The cast assumes the
    // view came from that layout.
    return (ActivityCommonWebBinding)bind(component, view, net.evnotro.app.R.layout.activity_common_web);
  }
}
