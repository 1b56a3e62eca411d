/*
 * Wires fragment_usage_list into a nine-slot array and keeps the included chart binding in step
 * with this one. mapBindings puts the root FrameLayout in slot 0, the content container in slot 2,
 * the chart binding created for the include in slot 3, and the rest according to sViewsWithIds.
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each handle this
 * binding and then forward to chartOverview, so the two are scheduled, checked and run together.
 * The fragment and view model are only stored; executeBindings does not read them.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.coloros.timemanagement.databinding.LayoutUsageChartOverviewBinding;
import com.coloros.timemanagement.ui.MainUsageFragment;
import com.coloros.timemanagement.viewmodels.UsageStatisticsViewModel;
import android.widget.FrameLayout;

/**
 * Binding for fragment_usage_list; it only exposes the views looked up by id and records its variables.
 */
public class FragmentUsageListBindingImpl extends FragmentUsageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    static {
        // Says the view in slot 2 includes layout_usage_chart_overview and that its binding goes
        // into slot 3. The three arrays are parallel, with one entry per include.
        sIncludes.setIncludes(2,
            new String[] {"layout_usage_chart_overview"},
            new int[] {3},
            new int[] {R.layout.layout_usage_chart_overview});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are not listed here, because the include table covers them. Slot 0 is the
        // root.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.usage_total_category, 4);
        sViewsWithIds.put(R.id.usage_total_category_divider, 5);
        sViewsWithIds.put(R.id.show_more_usage_info, 6);
        sViewsWithIds.put(R.id.time_manager_title, 7);
        sViewsWithIds.put(R.id.recycler_view_time_manager, 8);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public FragmentUsageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one past the highest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentUsageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 3
        // becomes chartOverview, slot 2 contentContainer and slot 8 recyclerViewTimeManager.
        super(bindingComponent, root, 0
                , (LayoutUsageChartOverviewBinding) bindings[3]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[8]
                , (NestedScrollView) bindings[1]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[4]
                , (View) bindings[5]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The container holding the include has its tag cleared in the same way as the root's.
        this.contentContainer.setTag(null);
        // Links chartOverview to this binding, so its rebind requests are routed through this one.
        setContainedBinding(this.chartOverview);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the child as well, so a full rebind also covers the chart views.
        chartOverview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the chart binding counts as pending here, even when this binding's own
        // flag is 0.
        if (chartOverview.hasPendingBindings()) {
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
    public void setFragment(@Nullable MainUsageFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable UsageStatisticsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so observations made by the chart binding follow the same lifecycle
        // as this one.
        chartOverview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears this binding's flag first, then hands over to the child.
            mDirtyFlags = 0;
        }
        // Runs chartOverview's pending work as part of this pass, so callers only need to execute
        // the parent.
        executeBindingsOn(chartOverview);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
