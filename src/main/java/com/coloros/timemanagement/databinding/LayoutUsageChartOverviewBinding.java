/*
 * Exposes layout_usage_chart_overview, whose only child with a binding slot is an included chart
 * layout, held as chartDay, that layout's own binding. Every static bind and inflate entry point
 * leads to one of the deprecated overloads, which give the layout id to ViewDataBinding and cast
 * the result. The short forms pass DataBindingUtil's default component.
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
import com.coloros.timemanagement.databinding.LayoutUsageChartWithMarkBinding;

/**
 * Holds one final field per view with an id in layout_usage_chart_overview. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutUsageChartOverviewBinding extends ViewDataBinding {
  /**
   * Views of the included chart are reached through this nested binding, not through fields here.
   */
  @NonNull
  public final LayoutUsageChartWithMarkBinding chartDay;

  protected LayoutUsageChartOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutUsageChartWithMarkBinding chartDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartDay = chartDay;
  }

  /**
   * For a view already inflated from this layout, bound with the default component.
   */
  public static LayoutUsageChartOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUsageChartOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUsageChartOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload that passes no parent and false for attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUsageChartOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutUsageChartOverviewBinding)bind(component, view, R.layout.layout_usage_chart_overview);
  }

  @Deprecated
  @NonNull
  public static LayoutUsageChartOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views are added to root; the binding is returned in either
    // case.
    return (LayoutUsageChartOverviewBinding)inflateInternal(inflater, R.layout.layout_usage_chart_overview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutUsageChartOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutUsageChartOverviewBinding)inflateInternal(inflater, R.layout.layout_usage_chart_overview, null, false, component);
  }
}
