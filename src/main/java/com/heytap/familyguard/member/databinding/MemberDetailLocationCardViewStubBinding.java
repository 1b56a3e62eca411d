/*
 * Binds the member_detail_location_card_view_stub layout, exposing its single view as a
 * MemberDetailLocationCardView field. The static inflate and bind methods locate or create the
 * binding through ViewDataBinding using this layout id. Overloads without a component parameter
 * forward to the deprecated ones with DataBindingUtil's default component. The subclass
 * constructor supplies the view once, and it stays final.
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
import com.heytap.familyguard.member.ui.card.MemberDetailLocationCardView;

public abstract class MemberDetailLocationCardViewStubBinding extends ViewDataBinding {
  @NonNull
  public final MemberDetailLocationCardView memberLocationView;

  /**
   * Stores the one view the subclass maps; the concrete class shown passes zero for
   * _localFieldCount.
   */
  protected MemberDetailLocationCardViewStubBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MemberDetailLocationCardView memberLocationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberLocationView = memberLocationView;
  }

  @NonNull
  public static MemberDetailLocationCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so this is the usual entry point when inflating with a
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailLocationCardViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back unattached and the caller places it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberDetailLocationCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the stub layout and returns its binding; attachToRoot decides
    // whether root receives the view.
    return ViewDataBinding.<MemberDetailLocationCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_location_card_view_stub, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MemberDetailLocationCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<MemberDetailLocationCardViewStubBinding>inflateInternal(inflater, R.layout.member_detail_location_card_view_stub, null, false, component);
  }

  public static MemberDetailLocationCardViewStubBinding bind(@NonNull View view) {
    // The view passed in must come from member_detail_location_card_view_stub, because that layout
    // id selects the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailLocationCardViewStubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding from ViewDataBinding.bind to this type.
    return (MemberDetailLocationCardViewStubBinding)bind(component, view, R.layout.member_detail_location_card_view_stub);
  }
}
