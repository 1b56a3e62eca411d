/*
 * Builds the binding for layout_picker_bottombar. mapBindings walks the inflated tree once into an
 * eight-slot array, with the root LinearLayout in slot 0 and the seven id'd views in slots 1 to 7,
 * and the private constructor casts each slot into the superclass field of matching type. The
 * layout has no variables or observed fields, so the invalidateAll, requestRebind and
 * executeBindings cycle only sets and clears a dirty flag.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coui.appcompat.picker.COUINumberPicker;
import com.coui.appcompat.picker.COUITimeLimitPicker;
import com.heytap.familyguard.common.widget.WeekPicker;

/**
 * Binding for layout_picker_bottombar; it exposes the views looked up by id.
 */
public class LayoutPickerBottombarBindingImpl extends LayoutPickerBottombarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array. For example, R.id.round_picker goes to
        // slot 3 and is cast to COUINumberPicker below, so ids and casts must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picker_24_hours, 1);
        sViewsWithIds.put(R.id.repeat_day_text, 2);
        sViewsWithIds.put(R.id.round_picker, 3);
        sViewsWithIds.put(R.id.round_text, 4);
        sViewsWithIds.put(R.id.round_title, 5);
        sViewsWithIds.put(R.id.time_text, 6);
        sViewsWithIds.put(R.id.week_picker, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutPickerBottombarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutPickerBottombarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (COUITimeLimitPicker) bindings[1]
                , (TextView) bindings[2]
                , (COUINumberPicker) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (WeekPicker) bindings[7]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag; setRootTag then records this binding on the root
        // for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one empty pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is used; it replaces the all-ones initial value.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so any id is accepted and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, as none is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
