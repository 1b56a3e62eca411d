/*
 * Exposes the six id-bearing views of activity_phone_limit as typed fields. The toolbar, app bar,
 * navigation view, floating button, divider and a frame layout are handed in once through the
 * protected constructor. Static bind and inflate methods either wrap a view that already exists or
 * inflate the layout. The short forms supply DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding with R.layout.activity_phone_limit and cast the result to
 * this type.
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
import com.coui.appcompat.floatingactionbutton.COUIFloatingButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds one final field per view with an id in activity_phone_limit. The fields are filled once in
 * the constructor and never reassigned.
 */
public abstract class ActivityDorreTraBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIFloatingButton floatingButton;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final COUIToolbar mainToolbar;

  @NonNull
  public final COUINavigationView navigationTool;

  @NonNull
  public final FrameLayout phoneLimitViewpager;

  /**
   * The six view parameters come in alphabetical order of field name, not in layout order. The
   * subclass must pass its array slots in this order.
   */
  protected ActivityDorreTraBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerLine,
      COUIFloatingButton floatingButton, AppBarLayout mainAppBarLayout, COUIToolbar mainToolbar,
      COUINavigationView navigationTool, FrameLayout phoneLimitViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    // dividerLine is a plain View, so only View methods are available on it without a cast.
    this.dividerLine = dividerLine;
    this.floatingButton = floatingButton;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.navigationTool = navigationTool;
    this.phoneLimitViewpager = phoneLimitViewpager;
  }

  /**
   * Use this on a view already inflated from activity_phone_limit. It does not inflate anything.
   */
  public static ActivityDorreTraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDorreTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDorreTraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDorreTraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for
    // activity_phone_limit.
    return (ActivityDorreTraBinding)bind(component, view, R.layout.activity_phone_limit);
  }

  @Deprecated
  @NonNull
  public static ActivityDorreTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. When it is false, root is
    // used only for layout parameters.
    return (ActivityDorreTraBinding)inflateInternal(inflater, R.layout.activity_phone_limit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDorreTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree comes back unattached.
    return (ActivityDorreTraBinding)inflateInternal(inflater, R.layout.activity_phone_limit, null, false, component);
  }
}
