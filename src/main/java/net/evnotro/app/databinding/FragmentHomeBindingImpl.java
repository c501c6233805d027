/*
 * Generated implementation for fragment_home. The constructor maps the root FrameLayout and tv
 * into a two-slot array, passes tv to the base and keeps the root itself, clears the root's tag
 * and requests a first rebind. setVariable sends the control and data ids to setters that only
 * store the value. executeBindings only clears the dirty flags, because no view reads the
 * variables.
 */
package net.evnotro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.evnotro.app.BR;
import net.evnotro.app.R;

/**
 * The layout has no binding expressions: the variables are only stored and rebinding updates no
 * view.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv has an id but no binding expression; it takes slot 1 after the root (0).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 2 must match the slots in use: the root at 0 and tv at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Only this subclass keeps the root, because the base type exposes tv alone.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.control == variableId) {
            setControl((com.dalrerix.fastlib.base.IControl) variable);
        }
        else if (BR.data == variableId) {
            setData((net.evnotro.app.ui.home.model.HomeFragmentModel) variable);
        }
        else {
            // An unknown variable id is reported with false instead of being ignored silently.
            variableSet = false;
        }
            return variableSet;
    }

    public void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control) {
        this.mControl = Control;
    }
    public void setData(@Nullable net.evnotro.app.ui.home.model.HomeFragmentModel Data) {
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked (count 0), so no field change ever triggers a rebind.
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
