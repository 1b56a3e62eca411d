/*
 * Builds the overview binding. mapBindings fills two slots, the root LinearLayout and the binding
 * of the included chart layout, and the constructor hands slot 1 up as chartDay. No variables are
 * bound here, so invalidation, the pending check, the lifecycle owner and each bind pass are all
 * forwarded to the chart binding. This keeps the nested chart's state tied to this one.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coloros.timemanagement.databinding.LayoutUsageChartWithMarkBinding;
import android.widget.LinearLayout;

/**
 * Binding for layout_usage_chart_overview; it only exposes the views looked up by id.
 */
public class LayoutUsageChartOverviewBindingImpl extends LayoutUsageChartOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    static {
        sIncludes.setIncludes(0,
            new String[] {"layout_usage_chart_with_mark"},
            new int[] {1},
            new int[] {R.layout.layout_usage_chart_with_mark});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Left empty because the include is the only child needing a slot, and includes are
        // located through sIncludes.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutUsageChartOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutUsageChartOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LayoutUsageChartWithMarkBinding) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the chart binding a child of this one so it rebinds along with it.
        setContainedBinding(this.chartDay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone; the assignment also replaces the all-ones value the field holds
                // when the constructor body starts.
                mDirtyFlags = 0x1L;
        }
        chartDay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chartDay.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding gives the nested chart the same lifecycle owner as this binding.
        chartDay.setLifecycleOwner(lifecycleOwner);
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
        // Only the chart's pending bindings remain to run.
        executeBindingsOn(chartDay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
