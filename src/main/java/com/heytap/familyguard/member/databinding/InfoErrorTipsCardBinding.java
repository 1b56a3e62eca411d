/*
 * Declares typed fields for the four views of the info error tips card layout on top of the data
 * binding base class, and leaves binding to the concrete subclass. The short inflate and bind
 * overloads supply DataBindingUtil's default component and forward to the deprecated overloads
 * that take one. Those pass this layout's id to ViewDataBinding, which inflates the layout and
 * returns the binding created for it.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public abstract class InfoErrorTipsCardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout lyNotifyOpen;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvNotifyOpen;

  @NonNull
  public final TextView tvTips;

  /**
   * The subclass passes views already pulled from its mapped array; _localFieldCount is how many
   * observable fields the base class tracks.
   */
  protected InfoErrorTipsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout lyNotifyOpen, TextView tvIgnore, TextView tvNotifyOpen, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyNotifyOpen = lyNotifyOpen;
    this.tvIgnore = tvIgnore;
    this.tvNotifyOpen = tvNotifyOpen;
    this.tvTips = tvTips;
  }

  @NonNull
  public static InfoErrorTipsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which may be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InfoErrorTipsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InfoErrorTipsCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoErrorTipsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the card under root, attaching it when attachToRoot is true, and
    // returns the binding for the result.
    return ViewDataBinding.<InfoErrorTipsCardBinding>inflateInternal(inflater, R.layout.info_error_tips_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InfoErrorTipsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add the root view itself.
    return ViewDataBinding.<InfoErrorTipsCardBinding>inflateInternal(inflater, R.layout.info_error_tips_card, null, false, component);
  }

  @Deprecated
  public static InfoErrorTipsCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast; the view must be this layout's root.
    return (InfoErrorTipsCardBinding)bind(component, view, R.layout.info_error_tips_card);
  }
}
