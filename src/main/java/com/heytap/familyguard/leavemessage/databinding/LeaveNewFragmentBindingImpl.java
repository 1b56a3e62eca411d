/*
 * Binds the new-message form layout without any variables or observables. It collects the ten
 * views into the parent's fields and never writes to them. Construction maps the views, clears the
 * root's tag and invalidates. The resulting pass only clears the dirty flag, so hasPendingBindings
 * becomes false after it.
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LeaveNewFragmentBindingImpl extends LeaveNewFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the scroll-view root. The nine id-mapped views take slots 1 to 9.
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.content_layout, 1);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.input_view, 2);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.tv_reminder_time_title, 3);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.cs_reminder_time, 4);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.bottom_sheet_picker, 5);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.layout_repeat, 6);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.tvRepeatValue, 7);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.layout_end_rule, 8);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.tv_end_rule_info, 9);
    }

    public LeaveNewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LeaveNewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing is observed, so onFieldChange has no slot to report.
        super(bindingComponent, root, 0
            , (com.coui.appcompat.picker.COUITimePicker) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.coui.appcompat.couiswitch.COUISwitch) bindings[4]
            , (com.coui.appcompat.edittext.COUICardSingleInputView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.heytap.familyguard.common.widget.ReboundScrollView) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Only the root is cleared here, as it is the only view in this layout that the
        // constructor tags.
        this.reboundScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; it just makes the first pass run.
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
        boolean variableSet = true;
        // Every id is reported as handled while nothing is stored; the layout declares no
        // variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
