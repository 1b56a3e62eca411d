/*
 * Builds the concrete binding for the view-stub layout, whose root view is the app usage card
 * itself. With no id map, mapBindings fills a one-slot array whose slot 0 is the root, and that
 * same view becomes memberAppUsageView. The layout has no variables, so the binding lifecycle only
 * toggles mDirtyFlags between 1 and 0.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MemberDetailAppUsageCardViewStubBindingImpl extends MemberDetailAppUsageCardViewStubBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public MemberDetailAppUsageCardViewStubBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is enough because the root is the only view this binding keeps.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private MemberDetailAppUsageCardViewStubBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.heytap.familyguard.member.ui.card.MemberDetailAppUsageCardView) bindings[0]
        );
    // Clears the tag on the card view before setRootTag stores this binding on the root, which is
    // the same view.
    this.memberAppUsageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the single pending flag and asks the base class to schedule executeBindings.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so running the bindings only clears the pending state.
      mDirtyFlags = 0;
    }
  }

  /**
   * Nonzero from the start, so the binding counts as pending until the first executeBindings.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
