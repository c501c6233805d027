/*
 * Generated implementation for activity_common_web. The constructor maps the single root view into
 * the bindings array, hands it to the base as llWeb, clears its tag and requests a first rebind.
 * setVariable sends the control and data ids to their setters, which only store the value. The
 * dirty-flag methods do no more than record whether a rebind is still pending.
 */
package net.evnotro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.evnotro.app.BR;

/**
 * The layout has no binding expressions: the variables are only stored and rebinding updates no
 * view.
 */
public class ActivityCommonWebBindingImpl extends ActivityCommonWebBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so only the root is mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityCommonWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root, which is ll_web itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityCommonWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clearing the tag once the view is mapped leaves the root free for setRootTag.
        this.llWeb.setTag(null);
        setRootTag(root);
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
        // An unknown id returns false, telling the caller that this layout has no such variable.
        if (BR.control == variableId) {
            setControl((com.dalrerix.fastlib.base.IControl) variable);
        }
        else if (BR.data == variableId) {
            setData((net.evnotro.app.ui.common.model.CommonWebActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control) {
        this.mControl = Control;
    }
    public void setData(@Nullable net.evnotro.app.ui.common.model.CommonWebActivityModel Data) {
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, because no view reads either variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
