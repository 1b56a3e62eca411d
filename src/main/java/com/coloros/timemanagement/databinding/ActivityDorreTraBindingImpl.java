/*
 * Builds the activity_phone_limit binding. mapBindings walks the inflated tree into a seven-slot
 * array, with slot 0 holding the root CoordinatorLayout and slots 1 to 6 holding the views listed
 * in sViewsWithIds. The private constructor casts those slots into the superclass fields, tags the
 * root with this binding and schedules a first pass. mDirtyFlags is the only state that changes
 * afterwards, and it is only touched while holding the binding's monitor.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coui.appcompat.bottomnavigation.COUINavigationView;
import com.coui.appcompat.floatingactionbutton.COUIFloatingButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for activity_phone_limit; it exposes the views looked up by id.
 */
public class ActivityDorreTraBindingImpl extends ActivityDorreTraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here match the cast positions in the private constructor. For example,
        // main_toolbar at 4 becomes the COUIToolbar argument.
        sViewsWithIds.put(R.id.divider_line, 1);
        sViewsWithIds.put(R.id.floating_button, 2);
        sViewsWithIds.put(R.id.main_app_bar_layout, 3);
        sViewsWithIds.put(R.id.main_toolbar, 4);
        sViewsWithIds.put(R.id.navigation_tool, 5);
        sViewsWithIds.put(R.id.phone_limit_viewpager, 6);
    }

    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityDorreTraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one past the highest slot, 6. Adding an id with a new slot means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityDorreTraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tells ViewDataBinding that no observable fields are tracked.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (COUIFloatingButton) bindings[2]
                , (AppBarLayout) bindings[3]
                , (COUIToolbar) bindings[4]
                , (COUINavigationView) bindings[5]
                , (FrameLayout) bindings[6]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tag the root carried during mapping.
        this.mboundView0.setTag(null);
        // Saves this binding in the root view's tag, so a later bind on that view finds it.
        setRootTag(root);
        // Replaces the all-bits initial flag with 1 and requests the first binding pass.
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
            // Any nonzero flag counts as pending. That holds from construction until
            // executeBindings zeroes it.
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
            // Zeroing the flag is all the pass does; none of the views are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
