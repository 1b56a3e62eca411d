/*
 * Abstract data binding for the permission card layout, exposing its icon, inner root layout, tips
 * and title views as final fields set once by the constructor. Every static factory hands this
 * layout's id to the ViewDataBinding library. The overloads without a component fill in
 * DataBindingUtil's default component, so the library, not this class, creates the concrete
 * binding.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public abstract class MemberDetailPermissionCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout mainCardRootLayout;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * subclass shown passes 0.
   */
  protected MemberDetailPermissionCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, LinearLayout mainCardRootLayout, TextView tvTips,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.mainCardRootLayout = mainCardRootLayout;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MemberDetailPermissionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailPermissionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MemberDetailPermissionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailPermissionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This inflates and binds in one step. component may be null, and the public overloads pass
    // the default component here.
    return ViewDataBinding.<MemberDetailPermissionCardBinding>inflateInternal(inflater, R.layout.member_detail_permission_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MemberDetailPermissionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MemberDetailPermissionCardBinding>inflateInternal(inflater, R.layout.member_detail_permission_card, null, false, component);
  }

  @Deprecated
  public static MemberDetailPermissionCardBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds an already inflated view. The cast relies on the library returning the binding
    // registered for this layout id.
    return (MemberDetailPermissionCardBinding)bind(component, view, R.layout.member_detail_permission_card);
  }
}
