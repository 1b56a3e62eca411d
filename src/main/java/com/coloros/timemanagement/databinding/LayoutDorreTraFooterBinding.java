/*
 * Binds layout_phone_limit_footer, which has no id'd views, so this type carries no view fields
 * and callers reach the view only through getRoot(). The non-deprecated bind and inflate overloads
 * fill in DataBindingUtil's default component and forward to the deprecated ones. Those pass this
 * layout's resource id to ViewDataBinding.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;

/**
 * Holds one final field per view with an id in layout_phone_limit_footer. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutDorreTraFooterBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 for _localFieldCount, as nothing in the layout is observed.
   */
  protected LayoutDorreTraFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Expects a view inflated from layout_phone_limit_footer.
   */
  public static LayoutDorreTraFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDorreTraFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDorreTraFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDorreTraFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource id here decides which binding class the library builds, and lets it
    // reject a view from another layout.
    return (LayoutDorreTraFooterBinding)bind(component, view, R.layout.layout_phone_limit_footer);
  }

  @Deprecated
  @NonNull
  public static LayoutDorreTraFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one call.
    return (LayoutDorreTraFooterBinding)inflateInternal(inflater, R.layout.layout_phone_limit_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDorreTraFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutDorreTraFooterBinding)inflateInternal(inflater, R.layout.layout_phone_limit_footer, null, false, component);
  }
}
