/*
 * Exposes the container frame, empty-state text and recycler view of fragment_phone_limit as typed
 * fields, set once through the protected constructor. Static methods wrap an existing view or
 * inflate the layout. The short forms pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding with R.layout.fragment_phone_limit and cast the result to
 * this type.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;
import com.coloros.timemanagement.R;

/**
 * Holds one final field per view with an id in fragment_phone_limit. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class FragmentDorreTraBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final COUIRecyclerView recyclerView;

  /**
   * The three views come in field-name order: container, emptyView, recyclerView. The subclass
   * casts its slots 1 to 3 in that order.
   */
  protected FragmentDorreTraBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, TextView emptyView, COUIRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  /**
   * Wraps a view already inflated from fragment_phone_limit.
   */
  public static FragmentDorreTraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDorreTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDorreTraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDorreTraBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast assumes it is this type.
    return (FragmentDorreTraBinding)bind(component, view, R.layout.fragment_phone_limit);
  }

  @Deprecated
  @NonNull
  public static FragmentDorreTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the tree out of root, which then only supplies layout parameters.
    return (FragmentDorreTraBinding)inflateInternal(inflater, R.layout.fragment_phone_limit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDorreTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the inflated tree is returned on its own.
    return (FragmentDorreTraBinding)inflateInternal(inflater, R.layout.fragment_phone_limit, null, false, component);
  }
}
