/*
 * Builds the binding for layout_phone_limit_item. mapBindings walks the tree into a five-slot
 * array, with the root LinearLayout in slot 0 and the four id'd views in slots 1 to 4, and the
 * private constructor casts those slots into the superclass fields. With no variables or observed
 * fields, invalidateAll only sets a dirty flag that executeBindings clears.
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
import com.coui.appcompat.checkbox.COUICheckBox;
import com.coui.appcompat.couiswitch.COUISwitch;

/**
 * Binding for a layout with no variables and no observed fields; it only exposes the views looked
 * up by id.
 */
public class LayoutDorreTraItemBindingImpl extends LayoutDorreTraItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root has no entry because it is read from slot 0 instead; e.g. R.id.limit_switch
        // maps to slot 3, which the constructor casts to COUISwitch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.box, 1);
        sViewsWithIds.put(R.id.day_info, 2);
        sViewsWithIds.put(R.id.limit_switch, 3);
        sViewsWithIds.put(R.id.time_info, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutDorreTraItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutDorreTraItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as itemLayout, so that field and mboundView0 refer to the same root
        // LinearLayout.
        super(bindingComponent, root, 0
                , (COUICheckBox) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (COUISwitch) bindings[3]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout marker tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first, empty binding pass; hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that writers take, so a value set on another thread
        // is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and its value ignored.
        boolean variableSet = true;
            return variableSet;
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
