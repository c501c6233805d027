/*
 * Binds a NearbyOilActivityModel and a control object to the nearby-oil screen's views. Five
 * observable fields of the model drive four text views and two visibility states, and the control
 * receives clicks from five views. Setters and field-change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose bits are set. Each pass also re-registers listeners on the model's fields under
 * local ids 0 to 4, which is how later value changes come back through onFieldChange.
 */
package net.evnotro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.evnotro.app.BR;
import net.evnotro.app.R;

public class ActivityNearbyOilBindingImpl extends ActivityNearbyOilBinding  {

    /**
     * There are no included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no binding expressions, so mapBindings still places the
        // map view in slot 12 and the petrol image in slot 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 12);
        sViewsWithIds.put(R.id.iv_petrol, 13);
    }
    /**
     * The root and the first linear layout have no id, so they are reached only through binding
     * slots 0 and 1.
     */
    private final ConstraintLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Cached across passes, so a new control only swaps this listener's target instead of creating
     * a new object.
     */
    private OnClickListenerImpl mControlOnClickAndroidViewViewOnClickListener;

    public ActivityNearbyOilBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total slot count: slots 0 to 11 hold bound views and slots 12 and 13 hold the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityNearbyOilBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields this binding can listen to, matching local ids
        // 0 to 4 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (com.altelin.maplib.widget.MapView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to find each view.
        this.clBottom.setTag(null);
        this.flNav.setTag(null);
        this.ivBack.setTag(null);
        this.ivGetLocation.setTag(null);
        this.ivListBack.setTag(null);
        this.llChoose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvLocation.setTag(null);
        this.tvOilNum.setTag(null);
        this.tvSize.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first binding pass, so every view is filled
        // once before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask tested in executeBindings (0x121, 0x122, 0x124,
                // 0x128, 0x130, 0x13f and 0x140), so the next pass redraws all views.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a field change that has not yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so the caller knows it was not consumed.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((net.evnotro.app.ui.map.model.NearbyOilActivityModel) variable);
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

    @Override
    public void setData(@Nullable net.evnotro.app.ui.map.model.NearbyOilActivityModel Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x20 marks the whole model as replaced and is part of all five field masks, so
            // every field block runs again and registers on the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setControl(@Nullable com.dalrerix.fastlib.base.IControl Control) {
        this.mControl = Control;
        synchronized(this) {
            // Bit 0x40 triggers only the click-listener block in executeBindings.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.control);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Stores the view without setting a bit or requesting a rebind, because executeBindings
        // never reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 name, 1 hasData, 2 size, 3 oil level, 4
        // address. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDataCurrentStationName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataHasData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDataCurrentStationSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataCurrentOilLevel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataCurrentStationAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataCurrentStationName(androidx.databinding.ObservableField<java.lang.String> DataCurrentStationName, int fieldId) {
        // Only a whole-object notification marks the field dirty. Any other fieldId returns false,
        // and no rebind is requested for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataHasData(androidx.databinding.ObservableField<java.lang.Boolean> DataHasData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 drives both visibility changes in executeBindings rather than a text
                // view.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCurrentStationSize(androidx.databinding.ObservableField<java.lang.String> DataCurrentStationSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCurrentOilLevel(androidx.databinding.ObservableField<java.lang.String> DataCurrentOilLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCurrentStationAddress(androidx.databinding.ObservableField<java.lang.String> DataCurrentStationAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. A change that arrives during
            // this pass then sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCurrentStationNameGet = null;
        net.evnotro.app.ui.map.model.NearbyOilActivityModel data = mData;
        int dataHasDataViewGONEViewVISIBLE = 0;
        java.lang.String dataCurrentStationSizeGet = null;
        java.lang.String dataCurrentOilLevelGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataCurrentStationName = null;
        com.dalrerix.fastlib.base.IControl control = mControl;
        androidx.databinding.ObservableField<java.lang.Boolean> dataHasData = null;
        int dataHasDataViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> dataCurrentStationSize = null;
        androidx.databinding.ObservableField<java.lang.String> dataCurrentOilLevel = null;
        java.lang.String dataCurrentStationAddressGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataCurrentStationAddress = null;
        java.lang.Boolean dataHasDataGet = null;
        boolean safeUnboxDataHasDataGet = false;
        OnClickListenerImpl controlOnClickAndroidViewViewOnClickListener = null;

        // 0x13f is the union of the five field bits, the model bit 0x20 and the full-refresh bit.
        // When only the control changed, all model reads are skipped.
        if ((dirtyFlags & 0x13fL) != 0) {


            // For example, a change to currentStationName sets 0x1, which matches only 0x121, so
            // only tvTitle is updated below. Replacing the model (0x20) matches all five masks.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (data != null) {
                        // read data.currentStationName
                        dataCurrentStationName = data.currentStationName;
                    }
                    // Registering under id 0 routes this field's later changes to
                    // onChangeDataCurrentStationName. When the model is null, the null field is
                    // passed.
                    updateRegistration(0, dataCurrentStationName);


                    if (dataCurrentStationName != null) {
                        // read data.currentStationName.get()
                        dataCurrentStationNameGet = dataCurrentStationName.get();
                    }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (data != null) {
                        // read data.hasData
                        dataHasData = data.hasData;
                    }
                    updateRegistration(1, dataHasData);


                    if (dataHasData != null) {
                        // read data.hasData.get()
                        dataHasDataGet = dataHasData.get();
                    }
                // read ViewDataBinding.safeUnbox(data.hasData.get())
                safeUnboxDataHasDataGet = androidx.databinding.ViewDataBinding.safeUnbox(dataHasDataGet);
                if((dirtyFlags & 0x122L) != 0) {
                    if(safeUnboxDataHasDataGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                // read ViewDataBinding.safeUnbox(data.hasData.get()) ? View.VISIBLE : View.INVISIBLE
                dataHasDataViewVISIBLEViewINVISIBLE = ((safeUnboxDataHasDataGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read ViewDataBinding.safeUnbox(data.hasData.get()) ? View.GONE : View.VISIBLE
                dataHasDataViewGONEViewVISIBLE = ((safeUnboxDataHasDataGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x124L) != 0) {

                    if (data != null) {
                        // read data.currentStationSize
                        dataCurrentStationSize = data.currentStationSize;
                    }
                    updateRegistration(2, dataCurrentStationSize);


                    if (dataCurrentStationSize != null) {
                        // read data.currentStationSize.get()
                        dataCurrentStationSizeGet = dataCurrentStationSize.get();
                    }
            }
            if ((dirtyFlags & 0x128L) != 0) {

                    if (data != null) {
                        // read data.currentOilLevel
                        dataCurrentOilLevel = data.currentOilLevel;
                    }
                    updateRegistration(3, dataCurrentOilLevel);


                    if (dataCurrentOilLevel != null) {
                        // read data.currentOilLevel.get()
                        dataCurrentOilLevelGet = dataCurrentOilLevel.get();
                    }
            }
            if ((dirtyFlags & 0x130L) != 0) {

                    if (data != null) {
                        // read data.currentStationAddress
                        dataCurrentStationAddress = data.currentStationAddress;
                    }
                    updateRegistration(4, dataCurrentStationAddress);


                    if (dataCurrentStationAddress != null) {
                        // read data.currentStationAddress.get()
                        dataCurrentStationAddressGet = dataCurrentStationAddress.get();
                    }
            }
        }
        // Runs when a new control is set or on a full refresh.
        if ((dirtyFlags & 0x140L) != 0) {

            // With a null control the local stays null, so the five views below get a null
            // listener.
            if (control != null) {
                // read (control)::onClick
                controlOnClickAndroidViewViewOnClickListener = (((mControlOnClickAndroidViewViewOnClickListener == null) ? (mControlOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mControlOnClickAndroidViewViewOnClickListener).setValue(control));
            }
            // All five views share one listener, so the control's onClick receives the clicked
            // view and has to tell the views apart itself.
            this.flNav.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
            this.ivBack.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
            this.ivGetLocation.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
            this.ivListBack.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
            this.llChoose.setOnClickListener(controlOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            this.clBottom.setVisibility(dataHasDataViewVISIBLEViewINVISIBLE);
            this.mboundView1.setVisibility(dataHasDataViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x130L) != 0) {

            // The text setters run after all reads and only for fields whose mask matched, so
            // untouched text views keep their current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, dataCurrentStationAddressGet);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOilNum, dataCurrentOilLevelGet);
        }
        if ((dirtyFlags & 0x124L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, dataCurrentStationSizeGet);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataCurrentStationNameGet);
        }
    }
    /**
     * Forwards each click to the control last passed to setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalrerix.fastlib.base.IControl value;
        public OnClickListenerImpl setValue(com.dalrerix.fastlib.base.IControl value) {
            this.value = value;
            // Returning null for a null control lets the caller hand the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
