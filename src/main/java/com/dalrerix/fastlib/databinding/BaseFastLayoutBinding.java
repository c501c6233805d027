/*
 * Binds the base_fast_layout view tree to two bindable variables, an IControl and a BaseModel,
 * through androidx data binding. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and bind attaches to a view that is already inflated. The
 * overloads without a component argument pass DataBindingUtil's default component. Subclasses
 * implement setControl and setData, which store into the protected fields that the getters read
 * back.
 */
package com.dalrerix.fastlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrerix.fastlib.R;
import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.IControl;

public abstract class BaseFastLayoutBinding extends ViewDataBinding {
  /**
   * Holds the value set through setControl; it is read by getControl and, through the layout's
   * binding expressions, by the view.
   */
  @Bindable
  protected IControl mControl;

  /**
   * Holds the value set through setData and returned by getData.
   */
  @Bindable
  protected BaseModel mData;

  protected BaseFastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setControl(@Nullable IControl control);

  public IControl getControl() {
    return mControl;
  }

  public abstract void setData(@Nullable BaseModel data);

  public BaseModel getData() {
    return mData;
  }

  @NonNull
  public static BaseFastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload, so both overloads reach the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static BaseFastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which binding class the data binding mapper builds; the type argument
    // only fixes the static return type.
    return ViewDataBinding.<BaseFastLayoutBinding>inflateInternal(inflater, R.layout.base_fast_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static BaseFastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<BaseFastLayoutBinding>inflateInternal(inflater, R.layout.base_fast_layout, null, false, component);
  }

  public static BaseFastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static BaseFastLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view laid out from base_fast_layout, because the layout id
    // selects the binding class to create.
    return (BaseFastLayoutBinding)bind(component, view, R.layout.base_fast_layout);
  }
}
