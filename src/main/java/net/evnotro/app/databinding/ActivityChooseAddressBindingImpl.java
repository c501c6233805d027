/*
 * Concrete binding for the choose-address layout that pushes the model's city text, commit label
 * and suggestion visibility into views and routes four views' clicks to the control. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and refreshes just the views whose inputs
 * changed. The model's three observable fields occupy local field slots 0 to 2, re-registered
 * whenever the model is reread, so set() calls on them come back through onFieldChange.
 */
package net.evnotro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.evnotro.app.BR;
import net.evnotro.app.R;

public class ActivityChooseAddressBindingImpl extends ActivityChooseAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to binding-array slots 6 to 11; views
        // with expressions get slots 0 to 5 from their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_input, 6);
        sViewsWithIds.put(R.id.rv_hint, 7);
        sViewsWithIds.put(R.id.map_view, 8);
        sViewsWithIds.put(R.id.ll, 9);
        sViewsWithIds.put(R.id.state_nearby, 10);
        sViewsWithIds.put(R.id.rv_nearby, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mControlOnClickAndroidViewViewOnClickListener;

    public ActivityChooseAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 12-slot array: slot 0 is the root LinearLayout, 1
        // to 5 are the tagged views, and 6 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityChooseAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields: searchCity, commitBtnStr and showSuggestion.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.altelin.maplib.widget.MapView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.dalrerix.fastlib.widget.StateLayout) bindings[3]
            , (com.dalrerix.fastlib.widget.StateLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags on the views that mapBindings found by tag, now that they are
        // held in fields.
        this.ivBack.setTag(null);
        this.ivGetLocation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stateHint.setTag(null);
        this.tvCity.setTag(null);
        this.tvCommit.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone makes every check in executeBindings pass,
                // so other bits add nothing.
                mDirtyFlags = 0x40L;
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
        // Any other id returns false.
        if (BR.data == variableId) {
            // The cast throws ClassCastException if the object is not a
            // ChooseAddressActivityModel.
            setData((net.evnotro.app.ui.map.model.ChooseAddressActivityModel) variable);
        }
        else if (BR.control == variableId) {
            setControl((com.dalrerix.fastlib.base.IControl) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x8, which forces the city, commit and suggestion reads on the
     * next pass but leaves click listeners alone.
     */
    public void setData(@Nullable net.evnotro.app.ui.map.model.ChooseAddressActivityModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    /**
     * Bit 0x10 reaches only the listener block (mask 0x50), so changing the control rewires clicks
     * without rereading the model.
     */
    public void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control) {
        this.mControl = Control;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.control);
        super.requestRebind();
    }
    /**
     * No dirty bit or rebind: no expression in this layout reads the view variable.
     */
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls in executeBindings; returning true tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSearchCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataCommitBtnStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataShowSuggestion((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataSearchCity(androidx.databinding.ObservableField<java.lang.String> DataSearchCity, int fieldId) {
        // Only whole-object notifications (BR._all), which ObservableField.set sends, mark the
        // field dirty; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCommitBtnStr(androidx.databinding.ObservableField<java.lang.String> DataCommitBtnStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataShowSuggestion(androidx.databinding.ObservableField<java.lang.Boolean> DataShowSuggestion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock so changes arriving during this pass set fresh bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSearchCityGet = null;
        int dataShowSuggestionViewVISIBLEViewGONE = 0;
        java.lang.String dataCommitBtnStrGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataCommitBtnStr = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataShowSuggestion = null;
        net.evnotro.app.ui.map.model.ChooseAddressActivityModel data = mData;
        com.dalrerix.fastlib.base.IControl control = mControl;
        androidx.databinding.ObservableField<java.lang.String> dataSearchCity = null;
        boolean dataShowSuggestionGet = false;
        OnClickListenerImpl controlOnClickAndroidViewViewOnClickListener = null;

        // 0x4f covers all model-related bits plus 0x40; the inner masks each combine 0x40, 0x8 and
        // one field bit, e.g. 0x49 = 0x40 | 0x8 | 0x1 for searchCity.
        if ((dirtyFlags & 0x4fL) != 0) {


            if ((dirtyFlags & 0x49L) != 0) {

                    if (data != null) {
                        // read data.searchCity
                        dataSearchCity = data.searchCity;
                    }
                    // Registers slot 0 on the current field, even when null, so the binding
                    // follows the model now held rather than a previous one.
                    updateRegistration(0, dataSearchCity);


                    if (dataSearchCity != null) {
                        // read data.searchCity.get()
                        dataSearchCityGet = dataSearchCity.get();
                    }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (data != null) {
                        // read data.commitBtnStr
                        dataCommitBtnStr = data.commitBtnStr;
                    }
                    updateRegistration(1, dataCommitBtnStr);


                    if (dataCommitBtnStr != null) {
                        // read data.commitBtnStr.get()
                        dataCommitBtnStrGet = dataCommitBtnStr.get();
                    }
            }
            if ((dirtyFlags & 0x4cL) != 0) {

                    if (data != null) {
                        // read data.showSuggestion
                        dataShowSuggestion = data.showSuggestion;
                    }
                    updateRegistration(2, dataShowSuggestion);


                    if (dataShowSuggestion != null) {
                        // read data.showSuggestion.get()
                        dataShowSuggestionGet = ViewDataBinding.safeUnbox(dataShowSuggestion.get());
                    }
                if((dirtyFlags & 0x4cL) != 0) {
                    if(dataShowSuggestionGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read data.showSuggestion.get() ? View.VISIBLE : View.GONE
                    dataShowSuggestionViewVISIBLEViewGONE = ((dataShowSuggestionGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Example: after only setData, dirtyFlags is 0x8 and 0x8 & 0x50 is 0, so listeners keep
        // their current target.
        if ((dirtyFlags & 0x50L) != 0) {

                // One OnClickListenerImpl is created lazily and re-pointed at each new control;
                // with a null control the local stays null and the four views lose their
                // listeners.
                if (control != null) {
                    // read Control.OnClick(View)
                    mControlOnClickAndroidViewViewOnClickListener = mControlOnClickAndroidViewViewOnClickListener == null ? new OnClickListenerImpl() : mControlOnClickAndroidViewViewOnClickListener;
                    controlOnClickAndroidViewViewOnClickListener = mControlOnClickAndroidViewViewOnClickListener.setValue(control);
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.ivBack.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
            this.ivGetLocation.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
            this.tvCity.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
            this.tvCommit.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            this.stateHint.setVisibility(dataShowSuggestionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // TextViewBindingAdapter.setText skips setting the text when it equals what is already
            // shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCity, dataSearchCityGet);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommit, dataCommitBtnStrGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalrerix.fastlib.base.IControl value;
        /**
         * Returns null for a null control, so the caller installs no listener rather than one that
         * would call through null.
         */
        public OnClickListenerImpl setValue(com.dalrerix.fastlib.base.IControl value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards every click from the four bound views to the control.
            this.value.onClick(arg0);
        }
    }
    // dirty flags: 0x1 searchCity, 0x2 commitBtnStr, 0x4 showSuggestion, 0x8 data, 0x10 control, 0x40 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
