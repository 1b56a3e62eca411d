/*
 * Builds the binding for layout_disabled_time_edit_dialog by walking the inflated tree once.
 * mapBindings fills a 15-slot array, with the root LinearLayout in slot 0 and the views whose ids
 * sViewsWithIds lists in slots 1 to 14, and the private constructor casts each slot into a
 * superclass field. The layout has no variables or observed fields, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag without touching
 * any view.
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
import com.coloros.timemanagement.view.SettingItemView;
import com.coui.appcompat.couiswitch.COUISwitch;
import com.coui.appcompat.picker.COUITimeLimitPicker;
import com.heytap.familyguard.common.widget.WeekPicker;

/**
 * Binding for layout_disabled_time_edit_dialog; it exposes the views looked up by id.
 */
public class LayoutDisabledTimeEditDialogBindingImpl extends LayoutDisabledTimeEditDialogBinding {

    /**
     * Null because the layout pulls in no included layouts that would need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are slots in the bindings array; slot 0 is kept for the
        // root and has no entry here. Slots must match the casts in the private constructor, e.g.
        // R.id.enable_switch goes to slot 8, which is cast to COUISwitch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_divider, 1);
        sViewsWithIds.put(R.id.disabled_time_end_time, 2);
        sViewsWithIds.put(R.id.disabled_time_end_time_picker, 3);
        sViewsWithIds.put(R.id.disabled_time_loop, 4);
        sViewsWithIds.put(R.id.disabled_time_loop_picker, 5);
        sViewsWithIds.put(R.id.disabled_time_start_time, 6);
        sViewsWithIds.put(R.id.disabled_time_start_time_picker, 7);
        sViewsWithIds.put(R.id.enable_switch, 8);
        sViewsWithIds.put(R.id.summary_text, 9);
        sViewsWithIds.put(R.id.switch_row, 10);
        sViewsWithIds.put(R.id.tip_text, 11);
        sViewsWithIds.put(R.id.top_divider, 12);
        sViewsWithIds.put(R.id.whitelist_item, 13);
        sViewsWithIds.put(R.id.whitelist_jump_view, 14);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutDisabledTimeEditDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: the root plus the fourteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private LayoutDisabledTimeEditDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (SettingItemView) bindings[2]
                , (COUITimeLimitPicker) bindings[3]
                , (SettingItemView) bindings[4]
                , (WeekPicker) bindings[5]
                , (SettingItemView) bindings[6]
                , (COUITimeLimitPicker) bindings[7]
                , (COUISwitch) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (View) bindings[12]
                , (SettingItemView) bindings[13]
                , (SettingItemView) bindings[14]
        );
        // The root is kept apart from the superclass fields. Clearing its tag removes the layout
        // marker the library reads while mapping, and setRootTag then records this binding on the
        // root so it can be found from that view again.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings is scheduled; until then
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value of the flag with the single bit this binding
                // uses; any non-zero value means work is pending.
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

    /**
     * Accepts any id and ignores the value, returning true, since no variable is declared to store
     * it in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, under the same lock the writers take; there are no expressions to
     * evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
