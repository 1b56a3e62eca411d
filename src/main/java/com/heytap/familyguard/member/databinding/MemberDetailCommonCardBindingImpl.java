/*
 * Builds the concrete binding for the common card layout, whose inflated form has more than one
 * top-level view. The constructor takes those roots as an array and has mapBindings scan all of
 * them into 18 slots. Slots 3 to 17 come from the id map, and slots 0 to 2 are filled without id
 * entries. The slots are passed to the parent constructor, with roots[0] as the binding's root. No
 * variables exist, so binding only toggles mDirtyFlags.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public class MemberDetailCommonCardBindingImpl extends MemberDetailCommonCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Holds fifteen id-to-slot entries covering slots 3 to 17; for example btn_left maps to 15,
    // which the constructor passes as the btnLeft argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_category, 3);
    sViewsWithIds.put(R.id.assist_view, 4);
    sViewsWithIds.put(R.id.loading_view, 5);
    sViewsWithIds.put(R.id.guide_tips_line, 6);
    sViewsWithIds.put(R.id.rl_content_title_layout, 7);
    sViewsWithIds.put(R.id.ll_content_title, 8);
    sViewsWithIds.put(R.id.tv_title, 9);
    sViewsWithIds.put(R.id.tv_common_tips, 10);
    sViewsWithIds.put(R.id.tv_update_time, 11);
    sViewsWithIds.put(R.id.iv_arrow, 12);
    sViewsWithIds.put(R.id.main_frame_content_layout, 13);
    sViewsWithIds.put(R.id.rl_tips_button_layout, 14);
    sViewsWithIds.put(R.id.btn_left, 15);
    sViewsWithIds.put(R.id.btn_middle, 16);
    sViewsWithIds.put(R.id.btn_right, 17);
  }

  public MemberDetailCommonCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // 18 slots cover the three unmapped views at 0 to 2 plus the fifteen mapped ids.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 18, sIncludes, sViewsWithIds));
  }

  private MemberDetailCommonCardBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // Only roots[0] becomes the binding's root. Argument order follows the parent's parameter
    // list: slot 0 (rlCategoryLayout) is the twelfth argument, and slot 4 (assistView) is the
    // first.
    super(bindingComponent, roots[0], 0
        , (android.view.View) bindings[4]
        , (com.coui.appcompat.textview.COUITextView) bindings[15]
        , (com.coui.appcompat.textview.COUITextView) bindings[16]
        , (com.coui.appcompat.textview.COUITextView) bindings[17]
        , (com.heytap.familyguard.map.ui.ErrorInfoTipsCardView) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (com.oplus.anim.EffectiveAnimationView) bindings[5]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        );
    // These three views are the ones filled without an id entry (slots 1, 2 and 0); their tags are
    // cleared once they have been located.
    this.errorTips.setTag(null);
    this.llMainContent.setTag(null);
    this.rlCategoryLayout.setTag(null);
    // Receives the whole roots array, so each top-level view is tagged with this binding, not only
    // roots[0].
    setRootTag(roots);
    // Leaves the new binding marked as pending, so a rebind is requested right away.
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
    // No observed fields are registered, so no data change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, execution just resets the pending flag.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits set at start makes hasPendingBindings true until the first execution clears it.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
