/*
 * Exposes the two id-bearing views of activity_applimit as typed fields, and offers static methods
 * that either inflate the layout or wrap a view that already exists. The three shortcut methods
 * pass DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding's bind or inflateInternal with R.layout.activity_applimit and cast the result to
 * this type. The concrete subclass supplies the views through the protected constructor.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coui.appcompat.bottomnavigation.COUINavigationView;

/**
 * Holds one final field per view with an id in activity_applimit. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class ActivityApplimitBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final COUINavigationView navigationTool;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The subclass passes 0, since it
   * observes no fields.
   */
  protected ActivityApplimitBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, COUINavigationView navigationTool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.navigationTool = navigationTool;
  }

  /**
   * Wraps a view that was already inflated from activity_applimit instead of inflating a new tree.
   */
  public static ActivityApplimitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityApplimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityApplimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplimitBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build. The cast assumes that class is
    // a subtype of this one.
    return (ActivityApplimitBinding)bind(component, view, R.layout.activity_applimit);
  }

  @Deprecated
  @NonNull
  public static ActivityApplimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityApplimitBinding)inflateInternal(inflater, R.layout.activity_applimit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityApplimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back unattached.
    return (ActivityApplimitBinding)inflateInternal(inflater, R.layout.activity_applimit, null, false, component);
  }
}
