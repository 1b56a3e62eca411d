/*
 * Gives typed access to listitem_chart_view, whose one view with an id is a UsageChartView exposed
 * as usageChartView. Every static bind and inflate method leads to one of the deprecated
 * overloads, which pass the layout id to ViewDataBinding and cast what it returns. The shorter
 * forms supply DataBindingUtil's default component.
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
import com.oplus.timeusage.view.UsageChartView;

/**
 * Holds one final field per view with an id in listitem_chart_view. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class ListitemChartViewBinding extends ViewDataBinding {
  @NonNull
  public final UsageChartView usageChartView;

  /**
   * Protected, so instances come only from a subclass that has already found the chart view.
   */
  protected ListitemChartViewBinding(Object _bindingComponent, View _root, int _localFieldCount, UsageChartView usageChartView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageChartView = usageChartView;
  }

  public static ListitemChartViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemChartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemChartViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding ViewDataBinding builds for the given view.
    return (ListitemChartViewBinding)bind(component, view, R.layout.listitem_chart_view);
  }

  @Deprecated
  @NonNull
  public static ListitemChartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListitemChartViewBinding)inflateInternal(inflater, R.layout.listitem_chart_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemChartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as passing a null root and false for attachToRoot to the four-argument form.
    return (ListitemChartViewBinding)inflateInternal(inflater, R.layout.listitem_chart_view, null, false, component);
  }
}
