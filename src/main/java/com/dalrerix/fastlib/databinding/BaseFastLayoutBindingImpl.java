/*
 * Concrete binding for base_fast_layout whose root is a LinearLayout, with no child views that
 * have ids and no included layouts. setVariable routes BR ids to setControl and setData, which
 * only store the value. executeBindings writes nothing to views and only clears the dirty flags.
 * hasPendingBindings reports those flags, and every access to them is synchronized on this.
 */
package com.dalrerix.fastlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrerix.fastlib.BR;

public class BaseFastLayoutBindingImpl extends BaseFastLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BaseFastLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into an array of size 1 whose slot 0 is the root; with null
        // include and id tables nothing else is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BaseFastLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field count, so no observable fields are registered for change callbacks.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag before setRootTag stores the binding's own tag on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; executeBindings then clears the flags set here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets the flags to 0.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(BR.data, model) casts and stores model and returns true. An id that
        // matches neither variable stores nothing and returns false, and an object of the wrong
        // type for a matching id throws ClassCastException.
        if (BR.control == variableId) {
            setControl((com.dalrerix.fastlib.base.IControl) variable);
        }
        else if (BR.data == variableId) {
            setData((com.dalrerix.fastlib.base.BaseModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control) {
        // Unlike invalidateAll, this sets no dirty flag and requests no rebind.
        this.mControl = Control;
    }
    @Override
    public void setData(@Nullable com.dalrerix.fastlib.base.BaseModel Data) {
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
