package com.heytap.familyguard.leavemessage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.familyguard.leavemessage.BR;

/**
 * Collects the views of fragment_todo_modal and holds the LeaveMessageViewModel variable. The
 * layout has no expressions, so setting the model only records it.
 */
public class FragmentTodoModalBindingImpl extends FragmentTodoModalBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.nsv_edit_text, 1);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.edit_text, 2);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.alarm_text, 3);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.img_remind, 4);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.alarm_text_time, 5);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.remove_alarm_button, 6);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.alarm_button, 7);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.send_button, 8);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public FragmentTodoModalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and the eight ids take slots 1–8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTodoModalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent in its parameter order, not slot order: 7 (alarm_button), 3, 5,
        // 2, 4, 1, 6, then 8. The 0 is the count of observed fields, which is why onFieldChange
        // never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.heytap.familyguard.leavemessage.view.ColorEditTextWrapper) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.coui.appcompat.button.COUIButton) bindings[8]
            );
        // Clears the tag the layout left on the root view; setRootTag then records this binding on
        // the root.
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), the flag not tied to a variable. Flag 0 for viewModel is
                // never raised, because setViewModel does not mark itself dirty.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from the constructor's invalidateAll until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(BR.viewModel, vm) stores vm and returns true. Any other id stores
        // nothing and returns false, and a non-LeaveMessageViewModel passed with the viewModel id
        // fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel ViewModel) {
        // Raises no dirty flag and calls no requestRebind, so storing the model triggers no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flags is the whole bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
