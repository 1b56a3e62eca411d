/*
 * Creates the concrete binding for the app usage chart card layout. The constructor has
 * mapBindings walk the root view into an 8-slot array: slot 0 is the root LinearLayout, and slots
 * 1 to 7 are the views that sViewsWithIds maps by resource id. Those views are then handed to the
 * parent constructor. The layout declares no variables or observed fields, so binding does no view
 * work and only flips mDirtyFlags: invalidateAll sets it to 1 and executeBindings clears it.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public class MemberDetailAppUsageCardContentBindingImpl extends MemberDetailAppUsageCardContentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must agree with the indices the private constructor reads; for example
    // usage_chart_y_marks maps to slot 4, which becomes the last constructor argument,
    // usageChartYMarks.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.member_usage_outer, 1);
    sViewsWithIds.put(R.id.usageChartView, 2);
    sViewsWithIds.put(R.id.usage_chart_x_marks, 3);
    sViewsWithIds.put(R.id.usage_chart_y_marks, 4);
    sViewsWithIds.put(R.id.usage_chart_y_mark_max, 5);
    sViewsWithIds.put(R.id.usage_chart_y_mark_median, 6);
    sViewsWithIds.put(R.id.usage_chart_y_mark_min, 7);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public MemberDetailAppUsageCardContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count of 8 covers the root at slot 0 plus the seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MemberDetailAppUsageCardContentBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Argument order follows the parent's parameter list, not slot order; slot 5 (the y-axis
    // maximum label) is passed fourth, ahead of slot 4.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.oplus.timeusage.view.UsageChartView) bindings[2]
        , (com.oplus.timeusage.view.ChartMarkXView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[4]
        );
    // The root comes from slot 0, which mapBindings fills without an entry in sViewsWithIds.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root with this binding so a later bind on the same view can find it instead of
    // building a new one.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 is the only flag this binding uses; any nonzero value makes hasPendingBindings report
        // work until executeBindings runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so data changes never request a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole binding step, since no expressions are attached to the
      // views.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set, so the binding reads as pending; the constructor's invalidateAll
   * then narrows it to 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
