/*
 * Exposes the scroll view and content frame of activity_usage as typed fields, set once through
 * the protected constructor. The static methods either wrap a view inflated elsewhere or inflate
 * activity_usage. The short forms pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding with R.layout.activity_usage and cast the result to this
 * type.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;

/**
 * Holds one final field per view with an id in activity_usage. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class ActivityUsageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout usageContentView;

  @NonNull
  public final NestedScrollView usageScrollView;

  /**
   * The two view arguments come in field-name order: the content frame first, then the scroll
   * view.
   */
  protected ActivityUsageBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout usageContentView, NestedScrollView usageScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageContentView = usageContentView;
    this.usageScrollView = usageScrollView;
  }

  /**
   * Wraps an existing activity_usage view instead of inflating one.
   */
  public static ActivityUsageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUsageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast assumes it is this type or a subtype.
    return (ActivityUsageBinding)bind(component, view, R.layout.activity_usage);
  }

  @Deprecated
  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the tree is not added
    // to it.
    return (ActivityUsageBinding)inflateInternal(inflater, R.layout.activity_usage, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attaching, the result is a detached tree.
    return (ActivityUsageBinding)inflateInternal(inflater, R.layout.activity_usage, null, false, component);
  }
}
