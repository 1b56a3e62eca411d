/*
 * Builds the activity_usage binding. mapBindings fills a three-slot array from the inflated tree:
 * slot 0 is the root FrameLayout, and slots 1 and 2 are the content frame and scroll view from
 * sViewsWithIds. The private constructor casts them into the superclass fields, tags the root with
 * this binding and requests a first pass. After that, only the synchronized dirty flag changes,
 * and nothing is written to the views.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;

/**
 * Binding for a layout with no variables and no observed fields; it only exposes the views looked
 * up by id.
 */
public class ActivityUsageBindingImpl extends ActivityUsageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // usage_content_view is in slot 1 and usage_scroll_view in slot 2, matching the cast order
        // in the private constructor.
        sViewsWithIds.put(R.id.usage_content_view, 1);
        sViewsWithIds.put(R.id.usage_scroll_view, 2);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public ActivityUsageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 3 covers the root at slot 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityUsageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (NestedScrollView) bindings[2]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the tag the root carried during mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a bind call on the same view returns it.
        setRootTag(root);
        // Sets the flag to 1 in place of the all-bits initial value and schedules the first pass.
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
            // Returns true until executeBindings has run at least once after the last
            // invalidateAll.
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
            // The pass only zeroes the flag; no view property is set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
