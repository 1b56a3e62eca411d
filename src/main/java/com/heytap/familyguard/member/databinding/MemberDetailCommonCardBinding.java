/*
 * Gives typed access to eighteen views of the member_detail_common_card layout: title and category
 * texts, an error tips card, a loading animation, content containers and three COUI text buttons.
 * Static bind and inflate methods pass this layout's id to ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal. Each overload without a component fetches DataBindingUtil's
 * default component and forwards to the deprecated overload that takes one explicitly. A subclass
 * locates the views and supplies them, in this class's parameter order, to the protected
 * constructor. After construction, callers read the final fields and cannot reassign them.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.textview.COUITextView;
import com.heytap.familyguard.map.ui.ErrorInfoTipsCardView;
import com.heytap.familyguard.member.R;
import com.oplus.anim.EffectiveAnimationView;

public abstract class MemberDetailCommonCardBinding extends ViewDataBinding {
  /**
   * Typed only as View, so any subclass behaviour needs a cast by the caller.
   */
  @NonNull
  public final View assistView;

  @NonNull
  public final COUITextView btnLeft;

  @NonNull
  public final COUITextView btnMiddle;

  @NonNull
  public final COUITextView btnRight;

  @NonNull
  public final ErrorInfoTipsCardView errorTips;

  @NonNull
  public final LinearLayout guideTipsLine;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llContentTitle;

  @NonNull
  public final LinearLayout llMainContent;

  @NonNull
  public final EffectiveAnimationView loadingView;

  @NonNull
  public final LinearLayout mainFrameContentLayout;

  @NonNull
  public final RelativeLayout rlCategoryLayout;

  @NonNull
  public final RelativeLayout rlContentTitleLayout;

  @NonNull
  public final ConstraintLayout rlTipsButtonLayout;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCommonTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Parameters follow field order, which is alphabetical by name rather than by position in the
   * layout, so a subclass must match this order exactly. Swapping two views of the same type, such
   * as the three COUITextView buttons, would still compile but would wire the wrong view.
   */
  protected MemberDetailCommonCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View assistView, COUITextView btnLeft, COUITextView btnMiddle,
      COUITextView btnRight, ErrorInfoTipsCardView errorTips, LinearLayout guideTipsLine,
      ImageView ivArrow, LinearLayout llContentTitle, LinearLayout llMainContent,
      EffectiveAnimationView loadingView, LinearLayout mainFrameContentLayout,
      RelativeLayout rlCategoryLayout, RelativeLayout rlContentTitleLayout,
      ConstraintLayout rlTipsButtonLayout, TextView tvCategory, TextView tvCommonTips,
      TextView tvTitle, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assistView = assistView;
    this.btnLeft = btnLeft;
    this.btnMiddle = btnMiddle;
    this.btnRight = btnRight;
    this.errorTips = errorTips;
    this.guideTipsLine = guideTipsLine;
    this.ivArrow = ivArrow;
    this.llContentTitle = llContentTitle;
    this.llMainContent = llMainContent;
    this.loadingView = loadingView;
    this.mainFrameContentLayout = mainFrameContentLayout;
    this.rlCategoryLayout = rlCategoryLayout;
    this.rlContentTitleLayout = rlContentTitleLayout;
    this.rlTipsButtonLayout = rlTipsButtonLayout;
    this.tvCategory = tvCategory;
    this.tvCommonTips = tvCommonTips;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  public static MemberDetailCommonCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailCommonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated content to root; false keeps it detached and uses root
    // only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailCommonCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id selecting this binding class for the view.
    return (MemberDetailCommonCardBinding)bind(component, view, R.layout.member_detail_common_card);
  }

  @Deprecated
  @NonNull
  public static MemberDetailCommonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument overload below, and both pass the same
    // layout id.
    return (MemberDetailCommonCardBinding)inflateInternal(inflater, R.layout.member_detail_common_card, root, attachToRoot, component);
  }

  @NonNull
  public static MemberDetailCommonCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailCommonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the result carries no parent layout parameters
    // until it is added somewhere.
    return (MemberDetailCommonCardBinding)inflateInternal(inflater, R.layout.member_detail_common_card, null, false, component);
  }
}
