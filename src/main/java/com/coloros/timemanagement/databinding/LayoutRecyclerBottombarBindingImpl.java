/*
 * Builds the recycler-with-search binding from an inflated view. mapBindings walks the view tree
 * once and fills a six-slot array: slot 0 holds the root FrameLayout, slots 1, 2, 4 and 5 hold the
 * views with ids, and slot 3 holds the included panel's binding. The layout binds no variables, so
 * the dirty flag only records that a rebind was asked for. Invalidation, the pending check and
 * each bind pass are all forwarded to the panel binding so the two stay in step.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;
import com.coloros.timemanagement.R;
import com.coloros.timemanagement.databinding.SearchResultPanelBinding;
import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.toolbar.COUIToolbar;

/**
 * Binding for layout_recycler_bottombar; it exposes the views looked up by id.
 */
public class LayoutRecyclerBottombarBindingImpl extends LayoutRecyclerBottombarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    static {
        sIncludes.setIncludes(0,
            new String[] {"search_result_panel"},
            new int[] {3},
            new int[] {R.layout.search_result_panel});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mask_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.search_bar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public LayoutRecyclerBottombarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutRecyclerBottombarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (COUIRecyclerView) bindings[2]
                , (SearchResultPanelBinding) bindings[3]
                , (COUISearchViewAnimate) bindings[4]
                , (COUIToolbar) bindings[5]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the panel binding a child of this one, so it is rebound together with this binding
        // rather than on its own.
        setContainedBinding(this.resultLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; assigning it rather than OR-ing also replaces the
                // all-ones value the field starts with.
                mDirtyFlags = 0x1L;
        }
        // Invalidating the child too makes the panel's views refresh on the next pass, not just
        // this binding's.
        resultLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the panel counts as pending here, so a caller checking this binding sees
        // the whole tree.
        if (resultLayout.hasPendingBindings()) {
            return true;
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
            // The flag is cleared under the lock before binding, so a change made during the pass
            // sets it again and schedules another pass.
            mDirtyFlags = 0;
        }
        // Nothing else is bound here; only the panel's pending bindings are run.
        executeBindingsOn(resultLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
