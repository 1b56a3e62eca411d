/*
 * Data binding for the search_result_panel layout, with fields for the panel root, the empty-state
 * layout, the animation view and the result list. The non-deprecated bind and inflate overloads
 * fetch DataBindingUtil's default component and hand it to the deprecated overloads. Those
 * overloads call ViewDataBinding's bind or inflateInternal with R.layout.search_result_panel and
 * cast the result to this type.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;
import com.coloros.timemanagement.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * Holds one final field per view with an id in search_result_panel. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class SearchResultPanelBinding extends ViewDataBinding {
  @NonNull
  public final View panelView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final EffectiveAnimationView lottieView;

  @NonNull
  public final COUIRecyclerView resultRecyclerView;

  protected SearchResultPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, View panelView, LinearLayout emptyView, EffectiveAnimationView lottieView, COUIRecyclerView resultRecyclerView) {
    // The component, root and local field count go to ViewDataBinding before the four views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.panelView = panelView;
    this.emptyView = emptyView;
    this.lottieView = lottieView;
    this.resultRecyclerView = resultRecyclerView;
  }

  public static SearchResultPanelBinding bind(@NonNull View view) {
    // The default component is passed on unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding that data binding creates for R.layout.search_result_panel
    // being this type.
    return (SearchResultPanelBinding)bind(component, view, R.layout.search_result_panel);
  }

  @Deprecated
  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (SearchResultPanelBinding)inflateInternal(inflater, R.layout.search_result_panel, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view gets no parent layout params and
    // is not attached to any parent, so the caller must add getRoot() itself.
    return (SearchResultPanelBinding)inflateInternal(inflater, R.layout.search_result_panel, null, false, component);
  }
}
