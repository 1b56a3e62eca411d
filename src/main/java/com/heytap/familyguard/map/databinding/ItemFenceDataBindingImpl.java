/*
 * Keeps a fence list item's selection checkbox in step with the observable selected flag of the
 * bound MixFenceData. mDirtyFlags records pending work as bits: 0x1 when the selected observable
 * reports a change, 0x2 when a new data object is set, and 0x4 for a full refresh. Setters and
 * change callbacks set bits under the instance lock and request a rebind. executeBindings later
 * takes and clears the bits, registers for the current selected observable and pushes its value to
 * the checkbox through BindingAdapters.setCheckboxState.
 */
package com.heytap.familyguard.map.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.familyguard.map.BR;
import com.heytap.familyguard.map.R;

public class ItemFenceDataBindingImpl extends ItemFenceDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the nine-entry array that mapBindings fills. Slots 0
        // and 1, the root and the checkbox, are not listed here, so these ids take slots 2 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fence_setting_info_layout, 2);
        sViewsWithIds.put(R.id.fence_setting_set_location, 3);
        sViewsWithIds.put(R.id.fence_setting_info_range, 4);
        sViewsWithIds.put(R.id.fence_setting_info_time, 5);
        sViewsWithIds.put(R.id.fence_setting_map_fl, 6);
        sViewsWithIds.put(R.id.fence_setting_map, 7);
        sViewsWithIds.put(R.id.map_fence_setting_circle_view, 8);
    }
    /**
     * Starts with every bit set, so the item counts as pending until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemFenceDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns nine views at the indices described by
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemFenceDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that one observable field is tracked locally: the selected
        // flag, under local field id 0.
        super(bindingComponent, root, 1
            , (com.coui.appcompat.checkbox.COUICheckBox) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.coui.appcompat.textview.COUITextView) bindings[4]
            , (com.coui.appcompat.textview.COUITextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.coui.appcompat.textview.COUITextView) bindings[3]
            , (com.heytap.familyguard.map.ui.FenceCardCircleView) bindings[8]
            );
        // Clears the tags that the checkbox and the item layout carried, now that both have been
        // mapped into their slots.
        this.cbSelect.setTag(null);
        this.fenceSettingRl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because executeBindings treats any
                // bit in 0x7 the same way.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller can see that this layout has no
        // such variable.
        if (BR.mixFenceData == variableId) {
            setMixFenceData((com.heytap.familyguard.map.data.MixFenceData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMixFenceData(@Nullable com.heytap.familyguard.map.data.MixFenceData MixFenceData) {
        // Only the flag update runs under the lock; executeBindings reads the reference again when
        // it binds.
        this.mMixFenceData = MixFenceData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mixFenceData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMixFenceDataSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMixFenceDataSelected(androidx.databinding.ObservableBoolean MixFenceDataSelected, int fieldId) {
        // ObservableBoolean reports value changes with BR._all, so only that id marks bit 0x1.
        // Returning true lets the base class schedule the rebind, while any other id returns false
        // and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // bind sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingObservableBooleanGet = false;
        com.heytap.familyguard.map.data.MixFenceData mixFenceData = mMixFenceData;
        androidx.databinding.ObservableBoolean mixFenceDataSelected = null;

        // Any of the three bits leads to the same work. For example, a toggle alone gives 0x1, a
        // new data object gives 0x2, and both together give 0x3.
        if ((dirtyFlags & 0x7L) != 0) {



                if (mixFenceData != null) {
                    // read MixFenceData.selected
                    mixFenceDataSelected = mixFenceData.getSelected();
                }
                // Runs even when the observable is null, so the listener on the previous data's
                // flag is dropped when the data is replaced or cleared. Local field id 0 is the
                // one onFieldChange dispatches on.
                updateRegistration(0, mixFenceDataSelected);


                // With no data or no selected observable, the value stays false and the checkbox
                // is set to unchecked.
                if (mixFenceDataSelected != null) {
                    // read MixFenceData.selected.get()
                    androidxDatabindingObservableBooleanGet = mixFenceDataSelected.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.heytap.familyguard.map.utils.BindingAdapters.setCheckboxState(this.cbSelect, androidxDatabindingObservableBooleanGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): mixFenceData.selected
        flag 1 (0x2L): mixFenceData
        flag 2 (0x4L): null
    flag mapping end*/
}
