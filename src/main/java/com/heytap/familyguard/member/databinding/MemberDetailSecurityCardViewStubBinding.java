/*
 * Data-binding base type for the member_detail_security_card_view_stub layout, exposing the
 * layout's MemberDetailSecurityCardView as a public field. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Each bind overload ends in
 * ViewDataBinding.bind with the same id. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(). The actual binding work is left to a concrete subclass,
 * which receives the card view through the protected constructor.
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
import com.heytap.familyguard.member.ui.card.MemberDetailSecurityCardView;

public abstract class MemberDetailSecurityCardViewStubBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; in the concrete binding it comes from element 0 of the mapped
   * views array.
   */
  @NonNull
  public final MemberDetailSecurityCardView memberSecurityView;

  protected MemberDetailSecurityCardViewStubBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MemberDetailSecurityCardView memberSecurityView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberSecurityView = memberSecurityView;
  }

  @NonNull
  public static MemberDetailSecurityCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload, so every inflate
    // path resolves the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailSecurityCardViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailSecurityCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<MemberDetailSecurityCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_security_card_view_stub, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MemberDetailSecurityCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<MemberDetailSecurityCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_security_card_view_stub, null, false, component);
  }

  public static MemberDetailSecurityCardViewStubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailSecurityCardViewStubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from member_detail_security_card_view_stub,
    // since bind resolves the binding class from that layout id.
    return (MemberDetailSecurityCardViewStubBinding)bind(component, view, R.layout.member_detail_security_card_view_stub);
  }
}
