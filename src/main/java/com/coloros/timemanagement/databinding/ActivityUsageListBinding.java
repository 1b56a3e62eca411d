/*
 * Exposes the single recycler view of activity_usage_list as a typed field, set once through the
 * protected constructor. Static methods wrap an existing view or inflate the layout. The short
 * forms pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding with R.layout.activity_usage_list and cast the result.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;
import com.coloros.timemanagement.R;

/**
 * Holds one final field per view with an id in activity_usage_list. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class ActivityUsageListBinding extends ViewDataBinding {
  @NonNull
  public final COUIRecyclerView usageListView;

  /**
   * Only one view is passed. The root is held by the subclass, not here.
   */
  protected ActivityUsageListBinding(Object _bindingComponent, View _root, int _localFieldCount, COUIRecyclerView usageListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageListView = usageListView;
  }

  /**
   * For a view already inflated from activity_usage_list. No new views are created.
   */
  public static ActivityUsageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUsageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUsageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUsageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping activity_usage_list to this binding type.
    return (ActivityUsageListBinding)bind(component, view, R.layout.activity_usage_list);
  }

  @Deprecated
  @NonNull
  public static ActivityUsageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only provides layout parameters.
    return (ActivityUsageListBinding)inflateInternal(inflater, R.layout.activity_usage_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUsageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the inflated tree detached.
    return (ActivityUsageListBinding)inflateInternal(inflater, R.layout.activity_usage_list, null, false, component);
  }
}
