/*
 * Abstract data binding for a stub layout whose root is a MemberDetailPermissionCardView, exposed
 * as memberPermissionView. Every static factory resolves to ViewDataBinding's inflateInternal or
 * bind with this layout's id. When no component is given it supplies DataBindingUtil's default
 * one, so callers get the concrete binding the library associates with the layout.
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
import com.heytap.familyguard.member.ui.card.MemberDetailPermissionCardView;

public abstract class MemberDetailPermissionCardViewStubBinding extends ViewDataBinding {
  @NonNull
  public final MemberDetailPermissionCardView memberPermissionView;

  protected MemberDetailPermissionCardViewStubBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MemberDetailPermissionCardView memberPermissionView) {
    // The view reference is final and set once, before any binding runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.memberPermissionView = memberPermissionView;
  }

  @NonNull
  public static MemberDetailPermissionCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailPermissionCardViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attachment, so the returned binding's root stays
    // detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MemberDetailPermissionCardViewStubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailPermissionCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. The Object-typed component is
    // passed through as is and may be null.
    return ViewDataBinding.<MemberDetailPermissionCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_permission_card_view_stub, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MemberDetailPermissionCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MemberDetailPermissionCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_permission_card_view_stub, null, false, component);
  }

  @Deprecated
  public static MemberDetailPermissionCardViewStubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of this layout, because the library is asked for the binding
    // of this layout id.
    return (MemberDetailPermissionCardViewStubBinding)bind(component, view, R.layout.member_detail_permission_card_view_stub);
  }
}
