/*
 * Abstract data binding for the security card layout, exposing a content RelativeLayout and two
 * text views for the title and the update time. Every inflate and bind overload hands this
 * layout's id to the ViewDataBinding library. When no component is given it uses DataBindingUtil's
 * default component, and the library builds the concrete binding.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public abstract class MemberDetailSecurityCardBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout mainFrameContentLayout;

  @NonNull
  public final TextView tvSecurityTitle;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * The three view references are final. The subclass supplies them from its mapped bindings
   * before any binding runs.
   */
  protected MemberDetailSecurityCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout mainFrameContentLayout, TextView tvSecurityTitle,
      TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFrameContentLayout = mainFrameContentLayout;
    this.tvSecurityTitle = tvSecurityTitle;
    this.tvUpdateTime = tvUpdateTime;
  }

  @NonNull
  public static MemberDetailSecurityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a parent given, the parent only supplies layout parameters for
    // the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailSecurityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MemberDetailSecurityCardBinding bind(@NonNull View view) {
    // This binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailSecurityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MemberDetailSecurityCardBinding>inflateInternal(inflater, R.layout.member_detail_security_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MemberDetailSecurityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MemberDetailSecurityCardBinding>inflateInternal(inflater, R.layout.member_detail_security_card, null, false, component);
  }

  @Deprecated
  public static MemberDetailSecurityCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding for this layout id.
    return (MemberDetailSecurityCardBinding)bind(component, view, R.layout.member_detail_security_card);
  }
}
