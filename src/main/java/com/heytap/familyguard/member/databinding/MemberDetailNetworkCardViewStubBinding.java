/*
 * Provides typed access to the member_detail_network_card_view_stub layout, whose only field is a
 * MemberDetailNetworkView. Static inflate and bind methods create or find the binding through
 * ViewDataBinding using this layout id. Overloads without a component parameter pass
 * DataBindingUtil's default component to the deprecated forms. The view is assigned once in the
 * constructor and stays final.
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
import com.heytap.familyguard.member.ui.card.MemberDetailNetworkView;

public abstract class MemberDetailNetworkCardViewStubBinding extends ViewDataBinding {
  @NonNull
  public final MemberDetailNetworkView memberNetworkView;

  /**
   * Keeps the one view a subclass supplies.
   */
  protected MemberDetailNetworkCardViewStubBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MemberDetailNetworkView memberNetworkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberNetworkView = memberNetworkView;
  }

  @NonNull
  public static MemberDetailNetworkCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut using the default component with an optional parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailNetworkCardViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberDetailNetworkCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the view tree for this layout and its binding, adding the tree to
    // root only if attachToRoot is true.
    return ViewDataBinding.<MemberDetailNetworkCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_network_card_view_stub, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MemberDetailNetworkCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument form with a null parent and attachment off.
    return ViewDataBinding.<MemberDetailNetworkCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_network_card_view_stub, null, false, component);
  }

  public static MemberDetailNetworkCardViewStubBinding bind(@NonNull View view) {
    // Needs a view inflated from member_detail_network_card_view_stub, because the layout id
    // selects the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailNetworkCardViewStubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast turns the general binding from ViewDataBinding.bind into this type.
    return (MemberDetailNetworkCardViewStubBinding)bind(component, view, R.layout.member_detail_network_card_view_stub);
  }
}
