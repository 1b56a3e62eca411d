/*
 * Builds the activity_applimit binding in two steps. The public constructor lets mapBindings walk
 * the inflated tree into a three-slot array. The private constructor casts slot 0 to the root
 * LinearLayout and slots 1 and 2 to the frame layout and navigation view. It then tags the root
 * with this binding and schedules a first pass. The dirty flag is the only mutable state, and
 * every read and write of it holds the binding's monitor.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coui.appcompat.bottomnavigation.COUINavigationView;

/**
 * Binding for activity_applimit; it exposes the views looked up by id.
 */
public class ActivityApplimitBindingImpl extends ActivityApplimitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to array slots. Slot 0 is kept for the root, so ids at 1 and 2 need an
        // array of length 3.
        sViewsWithIds.put(R.id.frame_layout, 1);
        sViewsWithIds.put(R.id.navigation_tool, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityApplimitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 must be one more than the highest slot in sViewsWithIds, which is 2 here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityApplimitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (COUINavigationView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root view's tag, so a later bind on the same view can find
        // it.
        setRootTag(root);
        // Runs after the field initializer has set every bit. It replaces them with the single bit
        // 1 and requests the first binding pass.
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
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings sets the flag to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Clearing the flag is the whole pass; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
