/*
 * Builds the chart-with-marks binding. mapBindings fills nine slots, slot 0 for the root
 * LinearLayout and slots 1 to 8 for the views listed in sViewsWithIds. The constructor passes them
 * up in the parameter order the superclass expects. The layout binds no variables and includes
 * nothing, so the dirty flag only records a pending rebind and executeBindings just clears it.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.coloros.timemanagement.view.NoDefStyleAttrButton;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.oplus.timeusage.view.ChartMarkXView;
import android.widget.LinearLayout;

/**
 * Binding for layout_usage_chart_with_mark; it only exposes the views looked up by id.
 */
public class LayoutUsageChartWithMarkBindingImpl extends LayoutUsageChartWithMarkBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot, with 0 left for the root; eight ids plus the root give the
        // count of 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usage_today_card, 1);
        sViewsWithIds.put(R.id.usage_chart, 2);
        sViewsWithIds.put(R.id.chart_view_pager, 3);
        sViewsWithIds.put(R.id.usage_chart_x_marks, 4);
        sViewsWithIds.put(R.id.usage_chart_y_mark_layout, 5);
        sViewsWithIds.put(R.id.usage_chart_y_mark_max, 6);
        sViewsWithIds.put(R.id.usage_chart_y_mark_median, 7);
        sViewsWithIds.put(R.id.usage_chart_y_mark_min, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutUsageChartWithMarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutUsageChartWithMarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the constructor's parameter list: the pager is slot
        // 3 but the first argument, and the card button is slot 1 but the last.
        super(bindingComponent, root, 0
                , (COUIViewPager2) bindings[3]
                , (FrameLayout) bindings[2]
                , (ChartMarkXView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (NoDefStyleAttrButton) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root so later
        // lookups find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial flag with bit 0, the single flag this binding
                // uses.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is all a pass does, and hasPendingBindings
            // then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
