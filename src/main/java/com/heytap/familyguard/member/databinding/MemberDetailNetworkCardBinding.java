/*
 * Wraps the member_detail_network_card layout and exposes its animation view and no-network text
 * view as final fields. Callers create it through the static inflate and bind methods, which go
 * through ViewDataBinding with this layout id. Overloads without a component parameter supply
 * DataBindingUtil's default component and forward to the deprecated overloads that do the work.
 * The two views are fixed at construction by a subclass that passes them positionally.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;
import com.oplus.anim.EffectiveAnimationView;

public abstract class MemberDetailNetworkCardBinding extends ViewDataBinding {
  @NonNull
  public final EffectiveAnimationView ivNetwork;

  @NonNull
  public final TextView tvNetworkNone;

  /**
   * ivNetwork comes before tvNetworkNone; the concrete class shown passes zero for
   * _localFieldCount.
   */
  protected MemberDetailNetworkCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EffectiveAnimationView ivNetwork, TextView tvNetworkNone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNetwork = ivNetwork;
    this.tvNetworkNone = tvNetworkNone;
  }

  @NonNull
  public static MemberDetailNetworkCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component shortcut for the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailNetworkCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached card; the caller must attach its root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberDetailNetworkCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates member_detail_network_card and, when attachToRoot is true, adds it to root.
    return ViewDataBinding.<MemberDetailNetworkCardBinding>inflateInternal(inflater, R.layout.member_detail_network_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MemberDetailNetworkCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<MemberDetailNetworkCardBinding>inflateInternal(inflater, R.layout.member_detail_network_card, null, false, component);
  }

  public static MemberDetailNetworkCardBinding bind(@NonNull View view) {
    // The view must be a root inflated from member_detail_network_card, since this layout id picks
    // the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailNetworkCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the result of ViewDataBinding.bind to this class.
    return (MemberDetailNetworkCardBinding)bind(component, view, R.layout.member_detail_network_card);
  }
}
