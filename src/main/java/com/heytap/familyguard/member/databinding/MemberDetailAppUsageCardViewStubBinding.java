/*
 * Gives typed access to the member_detail_app_usage_card_view_stub layout through its single
 * MemberDetailAppUsageCardView field. Static bind and inflate calls go to ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout's id. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads that take one
 * explicitly. The concrete subclass supplies the card view through the protected constructor.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;
import com.heytap.familyguard.member.ui.card.MemberDetailAppUsageCardView;

public abstract class MemberDetailAppUsageCardViewStubBinding extends ViewDataBinding {
  @NonNull
  public final MemberDetailAppUsageCardView memberAppUsageView;

  /**
   * Receives the card view located by the subclass and keeps it final; _localFieldCount is passed
   * unchanged to the base class.
   */
  protected MemberDetailAppUsageCardViewStubBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MemberDetailAppUsageCardView memberAppUsageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberAppUsageView = memberAppUsageView;
  }

  /**
   * Binds an existing view of this layout, such as one produced when a stub is inflated, using the
   * default component.
   */
  public static MemberDetailAppUsageCardViewStubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailAppUsageCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the result is added to root; otherwise root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailAppUsageCardViewStubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type for the view.
    return (MemberDetailAppUsageCardViewStubBinding)bind(component, view, R.layout.member_detail_app_usage_card_view_stub);
  }

  @Deprecated
  @NonNull
  public static MemberDetailAppUsageCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MemberDetailAppUsageCardViewStubBinding)inflateInternal(inflater, R.layout.member_detail_app_usage_card_view_stub, root, attachToRoot, component);
  }

  @NonNull
  public static MemberDetailAppUsageCardViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailAppUsageCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and no attach, so no parent layout parameters are applied.
    return (MemberDetailAppUsageCardViewStubBinding)inflateInternal(inflater, R.layout.member_detail_app_usage_card_view_stub, null, false, component);
  }
}
